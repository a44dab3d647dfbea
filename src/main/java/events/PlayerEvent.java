package events;

/** What the TV player screen tells its video model: PLAY_ITEM when it starts another item. */
public enum PlayerEvent {
    PLAY_ITEM
}
