package app.viewmodel2;

/**
 * What the player's side panel shows: nothing (IdleState), one item's info (ItemInfo) or the
 * items that play next (NextItems).
 */
public interface PanelState {
}
