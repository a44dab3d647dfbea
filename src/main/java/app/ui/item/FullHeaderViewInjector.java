package app.ui.item;

/** Marker for the view component that injects TabsHeaderItemViews. */
public interface FullHeaderViewInjector {}
