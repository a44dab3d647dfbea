package app.di;

/**
 * Marker type of the app component. BaseApplication casts generatedComponent() to it, then to
 * AppComponent.
 */
public interface AppInjector {
}
