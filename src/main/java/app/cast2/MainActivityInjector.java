package app.cast2;

/** Marker for the activity component that injects MainActivity (InjectableActivity kind 0). */
public interface MainActivityInjector {}
