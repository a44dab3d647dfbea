package app.playback;

import io.reactivex.rxjava3.functions.Function;

/**
 * The map steps the playback streams apply before their flatMap: IDS on the queue's id lists
 * (QueueViewModel), EVENTS on the player view events (PlaybackViewBinder). Each passes its value
 * on unchanged.
 */
public enum StreamFilters implements Function<Object, Object> {
    IDS,
    EVENTS;

    @Override
    public Object apply(Object value) {
        return value;
    }
}
