/*
 * One callback class serves the three RxJava subscriptions made by VideoAnalyticsProvider, and id
 * picks the branch. Branch 0 handles the player-ready flag, branch 1 the throttled update ticks,
 * and the default branch the (item, media, live) triples. Every branch reads and writes the
 * provider's fields directly. They do not run concurrently because the provider observes each
 * stream on the Android main thread. Branch 0 attaches the analytics player listener and builds
 * the heartbeat tracker once, branch 1 keeps playheadSeconds current for getCurrentPlaybackTime,
 * and the default branch ends the heartbeat session when a non-live item or media changes.
 */
package app.player;

import android.util.Log;


import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.adobe.primetime.va.simple.MediaHeartbeatConfig;
import com.google.android.exoplayer2.SimpleExoPlayer;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.zenvarix.model.Item;
import org.zenvarix.model.Media;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerEventHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    // 0: setup state, 1: playhead tick, 2: player details
    public final int id;
    public final VideoAnalyticsProvider provider;

    public PlayerEventHandler(VideoAnalyticsProvider videoAnalyticsProvider, int id) {
        // Arity 1, matching Function1.
        super(1);
        this.id = id;
        this.provider = videoAnalyticsProvider;
    }

    @Override
    public final Unit invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Only the default branch reads this, clearing it when there is no current item or media.
        int hasCurrent = 1;
        double playhead = 0.0d;
        VideoAnalyticsProvider videoAnalyticsProvider = this.provider;
        switch (this.id) {
            case 0:
                // Ready flag; a null value fails checkNotNull with a NullPointerException.
                Boolean bool = (Boolean) obj;
                Log.d("PLAY_TEST", "[VAP] isSetup onNext-> isSetup: " + bool);
                Intrinsics.checkNotNull(bool);
                if (bool.booleanValue()) {
                    // Only STANDARD play gets analytics; for other play types a true flag changes
                    // nothing.
                    if (videoAnalyticsProvider.mediaPlayer.getPlayTypeRelay().getValue() == PlayType.STANDARD) {
                        MediaPlayerViewModel mediaPlayerViewModel = videoAnalyticsProvider.mediaPlayer;
                        SimpleExoPlayer exoPlayer = mediaPlayerViewModel.getPlayer();
                        if (exoPlayer != null) {
                            exoPlayer.addListener(videoAnalyticsProvider.listener);
                        }
                        // Resets per-playback state so the next trackSessionStart and
                        // trackComplete can go ahead.
                        videoAnalyticsProvider.sessionStarted = false;
                        videoAnalyticsProvider.completeTracked = false;
                        videoAnalyticsProvider.playheadSeconds = 0.0d;
                        // The tracker is built once per provider and reused. Its player name is
                        // fixed by the item present at that moment: if the first item is airing,
                        // later VOD sessions still report "Android Live Player".
                        if (videoAnalyticsProvider.tracker == null) {
                            MediaHeartbeatConfig config = new MediaHeartbeatConfig();
                            config.trackingServer = "heartbeats.omtrdc.net";
                            config.appVersion = "MediaSDK 2.2.4 SampleApp Android";
                            Item item = (Item) mediaPlayerViewModel.getItemLiveData().getValue();
                            // An empty item keeps isLive from receiving null.
                            if (item == null) {
                                item = Item.Companion.createEmpty();
                            }
                            config.playerName = videoAnalyticsProvider.isLive(item) ? "Android Live Player" : "Android VOD Player";
                            config.ssl = Boolean.TRUE;
                            config.debugLogging = Boolean.FALSE;
                            videoAnalyticsProvider.tracker = new MediaHeartbeat(videoAnalyticsProvider, config);
                        }
                    }
                } else {
                    // When the player stops being ready, the listener is detached and any open
                    // session is ended.
                    SimpleExoPlayer exoPlayer = videoAnalyticsProvider.mediaPlayer.getPlayer();
                    if (exoPlayer != null) {
                        exoPlayer.removeListener(videoAnalyticsProvider.listener);
                    }
                    videoAnalyticsProvider.trackSessionEnd();
                }
                return unit;
            case 1:
                // Only non-null is required of the tick; its value is not used.
                Object tick = obj;
                Intrinsics.checkNotNullParameter(tick, "it");
                // The playhead is updated only while playing; when paused it keeps its last value.
                if (Intrinsics.areEqual(videoAnalyticsProvider.mediaPlayer.isPlayingLiveData().getValue(), Boolean.TRUE)) {
                    SimpleExoPlayer exoPlayer = videoAnalyticsProvider.mediaPlayer.getPlayer();
                    if (exoPlayer != null) {
                        // Milliseconds: 83500 becomes 83.5 seconds. With no player the value stays
                        // 0.0, so playheadSeconds resets to 0.
                        playhead = exoPlayer.getCurrentPosition();
                    }
                    videoAnalyticsProvider.playheadSeconds = playhead / 1000;
                }
                return unit;
            default:
                // Built by DownloadManagerProvider.apply from the item, media and live relays; any
                // id other than 0 or 1 lands here.
                Triple playerDetails = (Triple) obj;
                Intrinsics.checkNotNullParameter(playerDetails, "playerDetails");
                Item item2 = (Item) playerDetails.getFirst();
                Media media = (Media) playerDetails.getSecond();
                boolean booleanValue = ((Boolean) playerDetails.getThird()).booleanValue();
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
                sb2.append(str2).append(", title: ").append(str3).append(", curItem: ");
                Log.d("PLAY_TEST", sb2.append(str4).append(", curMedia: ").append(id).toString());
                // Live or airing items skip the switch check and do not replace currentItem or
                // currentMedia.
                if (!booleanValue && !item2.isAiring()) {
                    Item item4 = videoAnalyticsProvider.currentItem;
                    // With no current pair, the first non-live triple just records the pair
                    // without ending a session.
                    if (item4 == null || videoAnalyticsProvider.currentMedia == null) {
                        hasCurrent = 0;
                    }
                    if (item4 != null && hasCurrent != 0) {
                        // With current item A and media 1: incoming A/1 changes nothing, A/2 ends
                        // the session, and B with any media ends it.
                        if (!Intrinsics.areEqual(item4.getId(), item2.getId())) {
                            videoAnalyticsProvider.trackSessionEnd();
                        } else {
                            Media media3 = videoAnalyticsProvider.currentMedia;
                            if (!Intrinsics.areEqual(media3 != null ? media3.getId() : null, media.getId())) {
                                videoAnalyticsProvider.trackSessionEnd();
                            }
                        }
                    }
                    // The pair is recorded even when unchanged.
                    videoAnalyticsProvider.currentItem = item2;
                    videoAnalyticsProvider.currentMedia = media;
                }
                return unit;
        }
    }
}
