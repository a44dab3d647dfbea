package app.di;

import app.playback.ShareCallback;

import dagger.hilt.internal.GeneratedComponent;

import org.zenvarix.cast.CastOptionsProvider;

/**
 * Abstract root type that gathers every entry-point interface the singleton app component must
 * implement.
 */
public abstract class BaseComponent implements GeneratedComponent, AppInjector, ShareCallback, CastOptionsProvider.OptionsMarker {

}
