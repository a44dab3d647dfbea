/*
 * Error handlers for subscriptions: each shared instance holds a stream name and, when given a
 * throwable, logs it at error level under the "ViewModel" tag, then returns Unit so the error goes
 * no further.
 */
package app.viewmodel2;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The onError handlers of the video and actions view models' subscriptions: each logs the failure
 * under the name of its stream.
 */
public final class PlaybackConsumers implements Function1<Throwable, Unit> {
    /**
     * Pass the instance whose name matches the stream as that subscription's error callback, so
     * its log entry says which stream failed.
     */
    public static final PlaybackConsumers playNextConsumer = new PlaybackConsumers("playNext");
    public static final PlaybackConsumers liveConsumer = new PlaybackConsumers("live");
    public static final PlaybackConsumers itemConsumer = new PlaybackConsumers("item");
    public static final PlaybackConsumers playbackConsumer = new PlaybackConsumers("playback");
    public static final PlaybackConsumers onCurrentItem = new PlaybackConsumers("currentItem");
    public static final PlaybackConsumers selectedMediaConsumer = new PlaybackConsumers("selectedMedia");
    public static final PlaybackConsumers playlistConsumer = new PlaybackConsumers("playlist");

    public final String stream;

    public PlaybackConsumers(String stream) {
        this.stream = stream;
    }

    @Override
    public Unit invoke(Throwable error) {
        // The stream name goes into the message, not the tag, so all instances share one tag;
        // playbackConsumer, for example, logs "Error in the playback stream".
        Log.e("ViewModel", "Error in the " + stream + " stream", error);
        return Unit.INSTANCE;
    }
}
