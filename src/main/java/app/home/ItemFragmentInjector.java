package app.home;

/**
 * Marker type. injectMembers casts generatedComponent() to it, then to ServiceComponent.
 */
public interface ItemFragmentInjector {
}
