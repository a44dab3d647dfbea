package app.cast2;

/** Marker for the activity component that injects VideoActivity (InjectableActivity kind 1). */
public interface CastActivityInjector {}
