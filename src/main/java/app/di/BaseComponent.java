package app.di;

import app.playback.ShareCallback;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import org.zenvarix.cast.CastOptionsProvider;

/**
 * Abstract root type that gathers every entry-point interface the singleton app component must
 * implement.
 */
public abstract class BaseComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, AppInjector, ShareCallback, CastOptionsProvider.OptionsMarker, FragmentGetContextFix.FragmentGetContextFixEntryPoint {

   @Override
   public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ComponentBuilders.Retained((AppComponent) this);
   }

   /**
    * Hilt's fragment entry points ask the app component for this flag set; no module contributes to it,
    * so it is empty (the fix stays on), as Hilt's generated component answers.
    */
   @Override
   public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
      return java.util.Collections.emptySet();
   }
}
