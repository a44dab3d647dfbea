/*
 * Activity-retained component. It keeps the AppComponent, creates activity component builders, and
 * exposes one ActivityRetainedLifecycle per instance. The lifecycle comes from a HelperProvider
 * wrapped in Dagger's DoubleCheck, so the first get creates a RetainedLifecycleImpl and later
 * calls return that same object for the life of this component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ScopeComponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

   public final AppComponent appComponent;
   public final Provider helperProvider;
   public final ScopeComponent self;

   public ScopeComponent(AppComponent c) {
      super();
      ScopeComponent scopeComponent = this;
      // Set to this instance before the other fields are assigned.
      this.self = scopeComponent;
      this.appComponent = c;
      HelperProvider helperProvider = new HelperProvider();
      // Without DoubleCheck, HelperProvider would return a new lifecycle on every call, and each
      // caller of getActivityRetainedLifecycle would get a different object.
      Provider helperProviderA = DoubleCheck.provider(helperProvider);
      this.helperProvider = helperProviderA;
   }

   @Override
   public ActivityComponentBuilder activityComponentBuilder() {
      // Each call builds a new activity builder bound to this retained component and the shared
      // AppComponent.
      return new ComponentBuilders.Activity(this.appComponent, this);
   }

   @Override
   public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) this.helperProvider.get();
   }
}
