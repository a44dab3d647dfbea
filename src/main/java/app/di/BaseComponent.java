package app.di;

import app.playback.ShareCallback;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import org.zenvarix.cast.CastOptionsProvider;

/**
 * Abstract root type that gathers every entry-point interface the singleton app component must
 * implement.
 */
public abstract class BaseComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, AppInjector, ShareCallback, CastOptionsProvider.OptionsMarker {

   @Override
   public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ComponentBuilders.Retained((AppComponent) this);
   }
}
