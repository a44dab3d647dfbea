package app.ui.item;

/** Marker for the component that injects item card views. */
public interface ViewInjector {}
