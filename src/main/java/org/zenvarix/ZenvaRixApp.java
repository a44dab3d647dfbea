package org.zenvarix;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.di.BaseApplication;
import app.playback.AppLifecycleObserver;
import app.playback.MemoryManager;
import app.playback.OperationResult;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The Application. BaseApplication sets the three fields from the app graph before onCreate goes
 * on; the lifecycle observer then follows the process lifecycle (app opened, backgrounded).
 */
public class ZenvaRixApp extends BaseApplication {

   public static ZenvaRixApp instance;

   public AppLifecycleObserver lifecycleObserver;
   public MemoryManager memoryManager;
   public OperationResult secondaryManager;

   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
      Fresco.initialize(this);
      ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
   }
}
