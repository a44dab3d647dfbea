package app.media;

/**
 * The app component's configuration module. It holds no state; the component keeps it as
 * configModule.
 */
public final class Just {
}
