package app.injection;

/**
 * A view or other object that owns a dependency-injection component and hands it out on request.
 */
public interface InjectorHolder {
    Object getInjector();
}
