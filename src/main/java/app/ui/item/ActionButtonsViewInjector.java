package app.ui.item;

/** Marker for the view component that injects ActionButtonsViews. */
public interface ActionButtonsViewInjector {}
