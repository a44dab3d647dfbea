package app.player;

import android.util.Log;

import com.google.firebase.messaging.j_2;

import callbacks.K_2;

import app.ui.listeners.H1_2;

import org.zenvarix.model.Item;
import org.zenvarix.model.Media;

/**
 * One handler type serves three subscriptions, chosen by id: 0 gets the ready flag, 1 gets the
 * throttled tick, and any other id gets the item/media/live triple.
 */
public final class PlayerEventHandler extends A8.j_2 implements z8.c_2 {
    // 0: setup state, 1: playhead tick, 2: player details
    public final int id;
    public final VideoAnalyticsProvider provider;

    public PlayerEventHandler(VideoAnalyticsProvider videoAnalyticsProvider, int id) {
        super(1);
        this.id = id;
        this.provider = videoAnalyticsProvider;
    }

    @Override
    public final Object c(Object obj) {
        n8.m_2 unit = n8.m_2.a;
        int hasCurrent = 1;
        double playhead = 0.0d;
        VideoAnalyticsProvider videoAnalyticsProvider = this.provider;
        switch (this.id) {
            case 0:
                Boolean bool = (Boolean) obj;
                Log.d("PLAY_TEST", "[VAP] isSetup onNext-> isSetup: " + bool);
                j_2.j(bool);
                if (bool.booleanValue()) {
                    // Only the STANDARD play type attaches the listener and builds a tracker;
                    // other types leave both untouched.
                    if (videoAnalyticsProvider.mediaPlayer.playTypeRelay.d.get() == Just.STANDARD) {
                        MediaPlayerViewModel mediaPlayerViewModel = videoAnalyticsProvider.mediaPlayer;
                        K_2 exoPlayer = mediaPlayerViewModel.player;
                        if (exoPlayer != null) {
                            exoPlayer.p(videoAnalyticsProvider.listener);
                        }
                        // Every ready event resets the session flags and the playhead, even when a
                        // tracker already exists.
                        videoAnalyticsProvider.sessionStarted = false;
                        videoAnalyticsProvider.completeTracked = false;
                        videoAnalyticsProvider.playheadSeconds = 0.0d;
                        // The tracker is built once and reused later, so its player name is fixed
                        // by the item seen at that moment. An empty item stands in when none is
                        // loaded yet.
                        if (videoAnalyticsProvider.tracker == null) {
                            H1_2 config = new H1_2(2);
                            config.a = "heartbeats.omtrdc.net";
                            config.d = "MediaSDK 2.2.4 SampleApp Android";
                            Item item = (Item) mediaPlayerViewModel.itemLiveData.d();
                            if (item == null) {
                                Item.Companion.getClass();
                                item = Item.Companion.createEmpty();
                            }
                            config.e = videoAnalyticsProvider.isLive(item) ? "Android Live Player" : "Android VOD Player";
                            config.f = Boolean.TRUE;
                            config.g = Boolean.FALSE;
                            videoAnalyticsProvider.tracker = new B2.i_2(videoAnalyticsProvider, config);
                        }
                    }
                } else {
                    // Losing readiness detaches the listener and closes any open session.
                    K_2 exoPlayer = videoAnalyticsProvider.mediaPlayer.player;
                    if (exoPlayer != null) {
                        exoPlayer.R(videoAnalyticsProvider.listener);
                    }
                    videoAnalyticsProvider.trackSessionEnd();
                }
                return unit;
            case 1:
                Long tick = (Long) obj;
                j_2.o(tick, "it");
                // The playhead only moves while playing; paused ticks keep the last value. With no
                // player it resets to 0. Milliseconds become seconds, e.g. 90500 gives 90.5.
                if (j_2.d(videoAnalyticsProvider.mediaPlayer.isPlayingLiveData.d(), Boolean.TRUE)) {
                    K_2 exoPlayer = videoAnalyticsProvider.mediaPlayer.player;
                    if (exoPlayer != null) {
                        playhead = exoPlayer.A();
                    }
                    videoAnalyticsProvider.playheadSeconds = playhead / 1000;
                }
                return unit;
            default:
                n8.k_2 playerDetails = (n8.k_2) obj;
                j_2.o(playerDetails, "playerDetails");
                Item item2 = (Item) playerDetails.d;
                Media media = (Media) playerDetails.e;
                boolean booleanValue = ((Boolean) playerDetails.f).booleanValue();
                String str = item2.getId();
                String str2 = media.getId();
                String str3 = item2.getTitle();
                Item item3 = videoAnalyticsProvider.currentItem;
                String str4 = item3 != null ? item3.getId() : null;
                Media media2 = videoAnalyticsProvider.currentMedia;
                String id = media2 != null ? media2.getId() : null;
                StringBuilder sb2 = new StringBuilder("[VAP] playerDetails onNext-> isLive: ");
                sb2.append(booleanValue);
                sb2.append(", item: ");
                sb2.append(str);
                sb2.append(", media: ");
                e4.d_2.y(sb2, str2, ", title: ", str3, ", curItem: ");
                Log.d("PLAY_TEST", sb2.append(str4).append(", curMedia: ").append(id).toString());
                // Live and airing items are ignored: current item and media stay as they were and
                // no session ends.
                if (!booleanValue && !item2.isAiring()) {
                    Item item4 = videoAnalyticsProvider.currentItem;
                    // If either current item or current media is missing, nothing is ended and the
                    // new pair is only recorded.
                    if (item4 == null || videoAnalyticsProvider.currentMedia == null) {
                        hasCurrent = 0;
                    }
                    if (item4 != null && hasCurrent != 0) {
                        // A different item id, or the same item with a different media id, ends
                        // the running session before the new pair is stored.
                        if (!j_2.d(item4.getId(), item2.getId())) {
                            videoAnalyticsProvider.trackSessionEnd();
                        } else {
                            Media media3 = videoAnalyticsProvider.currentMedia;
                            if (!j_2.d(media3 != null ? media3.getId() : null, media.getId())) {
                                videoAnalyticsProvider.trackSessionEnd();
                            }
                        }
                    }
                    videoAnalyticsProvider.currentItem = item2;
                    videoAnalyticsProvider.currentMedia = media;
                }
                return unit;
        }
    }
}
