package app.ui.item;

/** Marker for the view component that injects FullPlayableHeaderItemViews. */
public interface FullPlayableHeaderViewInjector {}
