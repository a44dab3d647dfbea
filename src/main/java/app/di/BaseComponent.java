/*
 * Shared base for AppComponent that implements the Hilt entry points handing out child component
 * builders. Each call to retainedComponentBuilder or serviceComponentBuilder makes a new builder
 * around this component, cast to AppComponent. The same object also serves as the app injector,
 * the share callback and the cast options marker.
 */
package app.di;

import app.playback.ShareCallback;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.Set;

import org.zenvarix.cast.CastOptionsProvider;

public abstract class BaseComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, AppInjector, ShareCallback, CastOptionsProvider.OptionsMarker, FragmentGetContextFix.FragmentGetContextFixEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint {

   /** No module disables Hilt's fragment getContext() fix, so the library's default applies. */
   @Override
   public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
   }

   @Override
   public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Any subclass other than AppComponent would fail this cast with ClassCastException.
      return new ComponentBuilders.Retained((AppComponent) this);
   }

   @Override
   public ServiceComponentBuilder serviceComponentBuilder() {
      // The service builder also receives this component as AppComponent, so services draw from
      // the same provider fields.
      return new ComponentBuilders.Service((AppComponent) this);
   }
}
