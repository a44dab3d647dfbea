package app.playback;

/**
 * Request for the items to play next after contentId, sent on PlaybackViewBinder.events when the
 * current list has nothing left. listId is null when the content was not played from a list.
 */
public final class PlayNextInput {
    public final String contentId;
    public final String listId;

    public PlayNextInput(String contentId, String listId) {
        this.contentId = contentId;
        this.listId = listId;
    }

    @Override
    public String toString() {
        return "PlayNextInput(contentId=" + contentId + ", listId=" + listId + ")";
    }
}
