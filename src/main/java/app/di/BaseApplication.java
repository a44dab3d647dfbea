/*
 * Application base that owns Hilt's ApplicationComponentManager and injects fields once in
 * onCreate, before Application.onCreate runs. The manager gets its component from a
 * ComponentSupplier bound to this application. The component is then cast to AppComponent, and
 * three dependencies are fetched from it into the concrete application subclass.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.playback.AppLifecycleObserver;
import app.playback.MemoryManager;
import app.playback.OperationResult;
import app.supplier.ComponentSupplier;

import org.zenvarix.ZenvaRixApp;

public abstract class BaseApplication extends Application implements GeneratedComponentManager {

   /**
    * Guards against a second injection if onCreate runs again on the same instance.
    */
   public boolean injected;
   public final ApplicationComponentManager hiltComponentHolder;

   public BaseApplication() {
      super();
      this.injected = false;
      ComponentSupplier c = new ComponentSupplier(this);
      ApplicationComponentManager g = new ApplicationComponentManager(c);
      this.hiltComponentHolder = g;
   }

   @Override
   public final Object generatedComponent() {
      ApplicationComponentManager g = this.hiltComponentHolder;
      Object obj = g.generatedComponent();
      return obj;
   }

   @Override
   public void onCreate() {
      if(!this.injected) {
         this.injected = true;
         Object component = this.hiltComponentHolder.generatedComponent();
         // The cast assumes this object is the concrete application subclass; any other subclass
         // throws ClassCastException here.
         ZenvaRixApp zenvaRixApp = (ZenvaRixApp) this;
         // The generated component must be the AppComponent, because the provider fields read
         // below exist only there.
         AppComponent appComponent = (AppComponent) ((AppInjector) component);
         Object appLifecycleObserver = appComponent.appLifecycleObserverProvider.get();
         zenvaRixApp.lifecycleObserver = (AppLifecycleObserver) appLifecycleObserver;
         Object memoryManager = appComponent.memoryManagerProvider.get();
         zenvaRixApp.memoryManager = (MemoryManager) memoryManager;
         Object secondaryManager = appComponent.operationResultProvider.get();
         zenvaRixApp.secondaryManager = (OperationResult) secondaryManager;
      }

      // Injection is finished before Application.onCreate is called, and it also runs on the path
      // where injected was already true.
      super.onCreate();
   }
}
