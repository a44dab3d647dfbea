package app.di;

import app.entry.SingletonEntryPoint;
import app.generated.GeneratedComponent;
import app.managers.RetainedBuilderEntryPoint;
import app.managers.ServiceBuilderEntryPoint;
import app.playback.ShareCallback;

import org.zenvarix.cast.CastOptionsProvider;

/**
 * Abstract root type that gathers every entry-point interface the singleton app component must
 * implement.
 */
public abstract class BaseComponent implements SingletonEntryPoint, RetainedBuilderEntryPoint, ServiceBuilderEntryPoint, GeneratedComponent, AppInjector, ShareCallback, CastOptionsProvider.OptionsMarker {

}
