/*
 * Wraps an ExoPlayer instance and its PlayerView to play live or on-demand video from a URL. It
 * picks a DASH, HLS or progressive source, and for a video recorded as downloaded it builds the
 * source from the download cache, limited to the stored stream keys. The constructor only stores
 * its inputs and installs the shared cookie handler; init() must create the player before
 * playUrl() can prepare media, and a URL passed earlier is kept and played once init() runs. Each
 * source gets a Widevine DRM session manager, which uses an offline key set from preferences when
 * one is stored. Play state, errors, control visibility and track changes are passed on to
 * registered EventListeners, and both errors and release() save a resume point that the next
 * playUrl() for the same URL seeks to.
 */
package org.obtavex.android.player;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.obtavex.android.R;
import org.obtavex.android.common.model.DownloadedTrack;
import org.obtavex.android.common.model.DownloadedVideo;
import org.obtavex.android.common.model.List;
import org.obtavex.android.common.util.Utils;

/**
 * Also acts as the PlayerView's controller visibility listener, registered in the constructor.
 */
public class ByuExoPlayer implements PlayerControlView.VisibilityListener {

  private static final String TAG = ByuExoPlayer.class.getSimpleName();

  /**
   * Values of playState, set in PlayerEventListener.onPlayerStateChanged from the ExoPlayer state
   * and playWhenReady, and passed to listeners.
   */
  public static final int PLAY_STATE_UNKNOWN = 0;
  public static final int PLAY_STATE_PLAYING = 1;
  public static final int PLAY_STATE_PAUSED  = 2;
  public static final int PLAY_STATE_ENDED   = 3;

  private int playState = PLAY_STATE_UNKNOWN;

  /**
   * Shared by every instance and fed to both the player builder and the data source factory, so
   * getBitrate reports one estimate built from all loads.
   */
  private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
  /**
   * Installed as the JVM-wide default CookieHandler by the constructor; ACCEPT_ORIGINAL_SERVER
   * keeps only cookies whose domain matches the server that sent them.
   */
  private static final CookieManager DEFAULT_COOKIE_MANAGER;
  static {
    DEFAULT_COOKIE_MANAGER = new CookieManager();
    DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
  }

  /**
   * Last caption choice from the subtitle dialog, kept with the disabled flag so
   * restoreCaptionOverride can reapply it; null means no specific track override.
   */
  private DefaultTrackSelector.SelectionOverride captionOverride = null;
  private boolean captionTrackIsDisabled = false;

  /**
   * onPlayerError can receive a null exception when a downloaded video has no stored tracks and
   * the device is offline.
   */
  public interface EventListener {
    void onPlayStateChanged(int playState, boolean playWhenReady);
    void onPlayerError(PlaybackException e, String errorMsg, boolean fatalError);
    void onPlaybackControlVisibilityChanged(int visibility);
    void onPlayerTracksChanged();
  }

  private Context                           context;
  /**
   * A concurrent queue, so listeners can be added or removed while events iterate over it;
   * addEventListener keeps entries unique.
   */
  private Queue<EventListener>              eventListeners;

  private SimpleExoPlayer                   player;

  private DefaultTrackSelector              trackSelector;

  private DataSource.Factory                mediaDataSourceFactory;

  private PlayerView playerView;
  private boolean live;
  private String videoUrl;
  private String videoId;
  private List list;
  private double duration;
  /**
   * Position given to playUrl before the player existed; init() uses it once and then resets it to
   * 0.
   */
  private long initPlayPosition = 0;
  private String playerName;

  /**
   * Only the most recent FrameworkMediaDrm is held, because each generateDrmSessionManager call
   * releases the previous one first.
   */
  private FrameworkMediaDrm mediaDrm;
  private String drmOfflineAssetKey = "";

  /**
   * Set by onPlayerError and cleared by playUrl; while it is set, position discontinuities refresh
   * the resume point.
   */
  private boolean inErrorState;
  private int     playbackControlVisibility;
  /**
   * When resumeWindow is C.INDEX_UNSET there is no resume point; see clearResumePosition.
   */
  private int     resumeWindow;
  private long    resumePosition;

  private Cache   downloadCache;

  /**
   * Read into the player builder only when init() creates a player, so a later change affects only
   * the no-argument fastForward and rewind.
   */
  public static int DEFAULT_SEEK_MS = 15000;

  /**
   * The player itself is not created here; init() must run first. drmOfflineAssetKey names an
   * entry in the "ObtaVex" SharedPreferences.
   */
  public ByuExoPlayer(Context context, boolean live, PlayerView playerView, List list, Cache downloadCache, String drmOfflineAssetKey) {

    this.context        = context;
    this.playerName     = (live ? "Android Live Player" : "Android VOD Player");
    this.live           = live;
    this.playerView     = playerView;
    this.list           = list;
    this.downloadCache  = downloadCache;
    this.eventListeners = new ConcurrentLinkedQueue<>();
    this.drmOfflineAssetKey  = drmOfflineAssetKey;

    // Starts with no resume point, so the first playUrl prepares from the default position.
    this.clearResumePosition();

    // Built before init(), so it always uses the context passed to the constructor, even if init()
    // later receives a different one.
    mediaDataSourceFactory = buildDataSourceFactory(true);

    // The identity check skips reinstalling when another instance has already set the shared
    // manager; any other default handler is replaced.
    if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
      CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
    }

    // Routes controller visibility changes to onVisibilityChange, which records them and notifies
    // listeners.
    this.playerView.setControllerVisibilityListener(this);
    this.playerView.requestFocus();
  }

  public void addEventListener(ByuExoPlayer.EventListener eventListener) {
    if (!eventListeners.contains(eventListener)) {
      eventListeners.add(eventListener);
    }
  }

  public void removeEventListener(ByuExoPlayer.EventListener eventListener) {
    eventListeners.remove(eventListener);
  }

  /**
   * Can be called more than once: the player and track selector are created only while player is
   * null (the first call, or after release()), but the context is always replaced and any stored
   * URL is replayed, resuming at the saved resume point.
   */
  public void init(Context context) {

    this.context = context;

    boolean needNewPlayer = (player == null);
    if (needNewPlayer) {

      AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
      // Adaptive selection lets video quality change with the bandwidth estimates from
      // BANDWIDTH_METER.
      trackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);

      DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

      player = new SimpleExoPlayer.Builder(context, renderersFactory)
          .setTrackSelector(trackSelector)
          .setBandwidthMeter(BANDWIDTH_METER)
          .setSeekBackIncrementMs(DEFAULT_SEEK_MS)
          .setSeekForwardIncrementMs(DEFAULT_SEEK_MS)
          .build();

      player.addListener(new PlayerEventListener());
      // Playback starts as soon as a source is prepared, with no separate play call.
      player.setPlayWhenReady(true);

      AudioAttributes audioAttr = (new AudioAttributes.Builder()).setUsage(C.USAGE_MEDIA).setContentType(C.CONTENT_TYPE_MOVIE).build();
      // Passing true lets the player manage audio focus itself.
      player.setAudioAttributes(audioAttr, true);

      playerView.setPlayer(player);
    }

    // Replays a URL set before the player existed or before release(); initPlayPosition is reset
    // so a later init() does not seek there again.
    if (videoUrl != null) {
        playUrl(videoUrl, initPlayPosition);
        initPlayPosition = 0;
    }
  }

  /**
   * Saves the resume point before releasing, so a later init() continues there; trackSelector is
   * cleared along with the player, so the caption methods work only between init() and release().
   */
  public void release() {
    if (player != null) {
      updateResumePosition();
      player.release();
      player = null;
      trackSelector = null;
    }
    releaseMediaDrm();
  }

  private void releaseMediaDrm() {
    if (mediaDrm != null) {
      mediaDrm.release();
      mediaDrm = null;
    }
  }

  public SimpleExoPlayer getExoPlayer() {
    return player;
  }

  public PlayerView getExoPlayerView() {
    return playerView;
  }

  /**
   * Replaces the reference only; the track selector, event listener and view binding made in
   * init() are not applied to the new player.
   */
  public void setExoPlayer(SimpleExoPlayer player) {
    this.player = player;
  }

  public String getVideoId() {
    return videoId;
  }

  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  public String getListId() {
    return (list == null) ? null : list.getId();
  }

  public void setDuration(double duration) {
    this.duration = duration;
  }

  public String getPlayerName() {
    return playerName;
  }

  public boolean isLive() {
    return live;
  }

  /**
   * Unlike isLive(), which returns the constructor flag, this asks the player whether the current
   * window is dynamic, and returns false when no player exists.
   */
  public boolean isLiveStream() {
    if (player == null) {
      return false;
    } else {
      return player.isCurrentWindowDynamic();
    }
  }

  public int getPlayState() {
    return this.playState;
  }

  public boolean isPaused() {
    // With no player, the wrapper counts as paused.
    if (player == null) return true;
    return player.getPlayWhenReady() == false;
  }

  public int getPlaybackControlVisibility() {
    return playbackControlVisibility;
  }

  public long getBitrate() {
    long bitrate = 0L;
    if (BANDWIDTH_METER != null) {
      bitrate = BANDWIDTH_METER.getBitrateEstimate();
    }
    return bitrate;
  }

  /**
   * Empty URLs are ignored. Without a player, the URL and position are stored for init();
   * otherwise a new source is built and prepared. A null source, as for an offline download with
   * no tracks, leaves the player untouched.
   */
  public void playUrl(String videoUrl, long playPosition) {
    if (TextUtils.isEmpty(videoUrl)) return;

    // Switching to a different URL drops any resume point saved for the previous one.
    if (!videoUrl.equals(this.videoUrl)) clearResumePosition();
    this.videoUrl = videoUrl;

    if (player == null) {
        initPlayPosition = playPosition;
        return;
    }

    MediaSource mediaSource = buildMediaSource(videoUrl);
    if (mediaSource == null) return;

    // A resume point set by release() or by an error wins. The seek comes before prepare, and
    // resetPosition=false keeps it. The point is cleared only when the URL changes, so it also
    // applies to later calls for the same URL.
    boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
    if (haveResumePosition) {
      player.seekTo(resumeWindow, resumePosition);
    }

    player.prepare(mediaSource, !haveResumePosition, false);
    inErrorState = false;

    // The explicit position is applied after the resume seek, so it overrides the resume point; a
    // value of 0 or less keeps the resume point.
    if (playPosition > 0) {
        seekTo(playPosition);
    }
  }

  public void setPlayWhenReady(boolean playWithReady) {
    if (player != null) player.setPlayWhenReady(playWithReady);
  }

  /**
   * For live players, the period's offset in the window is subtracted. For example, a period
   * starting 3,600,000 ms before the window gives getPositionInWindowMs of -3,600,000, so a player
   * position of 10,000 returns 3,610,000, measured from the period start.
   */
  public long getCurrentPosition() {
    if (isLive()) {
        long position = 0;
        if (player != null) {
          position = player.getCurrentPosition();
          Timeline timeline = player.getCurrentTimeline();
          if (!timeline.isEmpty()) {
              long windowStartTimeMs = timeline.getPeriod(player.getCurrentPeriodIndex(), new Timeline.Period()).getPositionInWindowMs();
              position -= windowStartTimeMs;
          }
        }
        return position;
    } else {
        return getCurrentPositionInWindow();
    }
  }

  public long getCurrentPositionInWindow() {
    if (player != null) {
        return player.getCurrentPosition();
    } else {
        return 0;
    }
  }

  /**
   * Without a player, returns the value given to setDuration, cast to long and so truncated toward
   * zero.
   */
  public long getDuration() {
      if (player != null) {
          return player.getDuration();
      } else {
          return (long)duration;
      }
  }

  public void seekTo(long positionMs) {
      if (player != null) {
          player.seekTo(positionMs);
      }
  }

    public void setUseController(boolean useController) {
        if (playerView != null) {
            playerView.setUseController(useController);
        }
    }

  public void setVisibility(int visibility) {
      if (playerView != null) {
          playerView.setVisibility(visibility);
      }
  }

  public void showControls() {
    if (playerView != null) {
      playerView.showController();
    }
  }

  public void hideControls() {
    if (playerView != null) {
      playerView.hideController();
    }
  }

  public void setControlsShowTimeoutMs(int ms) {
    if (playerView != null) {
      playerView.setControllerShowTimeoutMs(ms);
    }
  }

  public void fastForward() {
    fastForward(DEFAULT_SEEK_MS);
  }

  public void rewind() {
    rewind(DEFAULT_SEEK_MS);
  }

  public void fastForward(int seekMilliseconds) {
    if (player == null) return;
    // Clamped to the duration: at 50,000 of 60,000 ms, a 15,000 ms jump lands on 60,000.
    long seekToPosition = Math.min(player.getCurrentPosition() + seekMilliseconds, player.getDuration());
    seekTo(seekToPosition);
  }

  public void rewind(int seekMilliseconds) {
    if (player == null) return;
    // Clamped at 0: at 4,000 ms, a 15,000 ms rewind lands on 0.
    long seekToPosition = Math.max(player.getCurrentPosition() - seekMilliseconds, 0);
    seekTo(seekToPosition);
  }

  public void togglePlayPause() {
    if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
  }

  public void pause() {
    if (player != null) player.setPlayWhenReady(false);
  }

  /**
   * Opens the subtitle dialog for the text renderer, and does nothing if no text renderer is
   * found. The dialog callback stores the chosen override and disabled flag for
   * restoreCaptionOverride and applies them to the track selector.
   */
  public void showCaptionTracks() {
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

    int rendererIndex = getCaptionRendererIndex();
    if (rendererIndex >= 0) {
        // The parameters and track groups are captured when the dialog opens, and the callback
        // applies the override on top of these captured values.
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);

        TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(context,
                context.getString(R.string.subtitles),
                mappedTrackInfo,
                rendererIndex,
                (tracksDisabled, override) -> {
                    // Only the first override is kept; an empty list means the default selection.
                    DefaultTrackSelector.SelectionOverride selectionOverride = override.isEmpty() ? null : override.get(0);
                    ByuExoPlayer.this.captionOverride = selectionOverride;
                    ByuExoPlayer.this.captionTrackIsDisabled = tracksDisabled;
                    trackSelector.setParameters(TrackSelectionUtil.updateParametersWithOverride(parameters, rendererIndex,
                            trackGroups, tracksDisabled, selectionOverride));
                });

        builder.setTheme(R.style.AppTheme_Dialog_Alert);
        builder.setTrackNameProvider(new ByuTrackNameProvider(context.getResources()));

        Dialog mAlertDialog = builder.build();
        mAlertDialog.show();
    }
  }

    public DefaultTrackSelector.SelectionOverride getCaptionOverride() {
      return captionOverride;
  }

    /**
     * Scans every renderer and returns the last one whose type is text. Returns -1 when track info
     * is not yet available or when no text renderer exists.
     */
    public int getCaptionRendererIndex() {
        int rendererIndex = -1;

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
          Log.d(TAG, "yah we have track info: " + mappedTrackInfo.getRendererCount());

            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                if (player.getRendererType(i) == C.TRACK_TYPE_TEXT) rendererIndex = i;
            }
        }

        return rendererIndex;
    }

    /**
     * Reapplies the stored caption choice to the current parameters. Returns false without
     * changing anything if no choice is stored, track info is missing or there is no text
     * renderer.
     */
    public boolean restoreCaptionOverride() {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null && captionOverride != null) {
            int rendererIndex = getCaptionRendererIndex();
            if (rendererIndex >= 0) {
              DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
              TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(getCaptionRendererIndex());

              trackSelector.setParameters(TrackSelectionUtil.updateParametersWithOverride(parameters, getCaptionRendererIndex(), trackGroups, captionTrackIsDisabled, captionOverride));
              return true;
            }
        }
        return false;
    }

  /**
   * Uses the download cache only when the URL is recorded as downloaded and a cache was supplied.
   * Each stored track becomes a StreamKey of period, group and track, so the source loads only
   * those renditions.
   */
  private MediaSource buildMediaSource(String videoUrl) {
    int type = Util.inferContentType(Uri.parse(videoUrl));
    MediaSource mediaSource = null;
    DownloadedVideo downloadedVideo = DownloadedVideo.getForUrl(videoUrl);
    if ((downloadedVideo != null) && (downloadCache != null)) {
      ArrayList<StreamKey> streamKeyList = new ArrayList<StreamKey>();
      for (DownloadedTrack downloadedTrack : DownloadedTrack.getForVideo(downloadedVideo.getId())) {
        StreamKey streamKey = new StreamKey(downloadedTrack.getPeriod(), downloadedTrack.getGroup(), downloadedTrack.getTrack());
        streamKeyList.add(streamKey);
      }

      // A downloaded video with no stored tracks falls back to streaming when online. Offline,
      // listeners get a non-fatal error with a null exception, and null is returned, so playUrl
      // returns without preparing.
      if (streamKeyList.size() == 0) {
        if (!Utils.isNetworkConnected(context)) {
            for (ByuExoPlayer.EventListener eventListener : eventListeners) {
                eventListener.onPlayerError(null, "Unable to play this downloaded video, you will need to delete and download again.", false);
            }
            return null;
        } else {
            mediaSource = buildMediaSource(videoUrl, type);
        }
      } else {
        // Any content type other than DASH is given the HLS MIME type here.
        DownloadRequest downloadRequest = new DownloadRequest.Builder(downloadedVideo.getId(), Uri.parse(videoUrl))
            .setMimeType((type == C.TYPE_DASH ? MimeTypes.APPLICATION_MPD : MimeTypes.APPLICATION_M3U8))
            .setStreamKeys(streamKeyList)
            .build();

        // Reads from the cache and falls back to the network factory for missing data; the null
        // sink factory means nothing new is written to the cache.
        CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory().setCache(downloadCache)
                .setUpstreamDataSourceFactory(mediaDataSourceFactory)
                .setCacheWriteDataSinkFactory(null);

        DrmSessionManager drmSessionManager = generateDrmSessionManager(this.drmOfflineAssetKey);
        mediaSource = DownloadHelper.createMediaSource(downloadRequest, cacheDataSourceFactory, drmSessionManager);
      }
    } else {
      mediaSource = buildMediaSource(videoUrl, type);
    }

    return mediaSource;
  }

  /**
   * Anything not inferred as DASH or HLS is loaded as progressive media. Each branch creates a
   * fresh DRM session manager, which is null if its creation failed.
   */
  private MediaSource buildMediaSource(String videoUrl, int type) {
    switch (type) {
      case C.TYPE_DASH:
        DrmSessionManager drmSessionManager = generateDrmSessionManager(this.drmOfflineAssetKey);
        return new DashMediaSource.Factory(mediaDataSourceFactory)
            .setDrmSessionManager(drmSessionManager)
            .createMediaSource(Uri.parse(videoUrl));
      case C.TYPE_HLS:
        return new HlsMediaSource.Factory(mediaDataSourceFactory)
            .setDrmSessionManager(generateDrmSessionManager(this.drmOfflineAssetKey))
            .createMediaSource(Uri.parse(videoUrl));
      default:
        return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
            .setDrmSessionManager(generateDrmSessionManager(this.drmOfflineAssetKey))
            .createMediaSource(Uri.parse(videoUrl));
    }
  }

  /**
   * Builds a Widevine session manager whose license requests go over HTTP with this wrapper's user
   * agent. tokenPreference is a key in the app's private preferences holding a Base64 key set id.
   * When that id is present, an extra key-request header is set and the manager runs in playback
   * mode with the decoded id. Returns null if DRM setup throws.
   */
  protected DrmSessionManager generateDrmSessionManager(String tokenPreference) {
    UUID       drmSchemeUuid  = C.WIDEVINE_UUID;
    String     licenseUrl     = "https://content.uplynk.com/wv";
    HttpDataSource.Factory httpDataSourceFactory = (new DefaultHttpDataSource.Factory()).setUserAgent(getUserAgent());

    HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, httpDataSourceFactory);
    SharedPreferences preferences = context.getSharedPreferences("ObtaVex", Context.MODE_PRIVATE);
    String persistentKeySetId = preferences.getString(tokenPreference, "");
    if (!TextUtils.isEmpty(persistentKeySetId)) {
        drmCallback.setKeyRequestProperty("X-DASH-SEND-ALL-KEYS", "1");
    }

    try {
      // Only one media DRM is held at a time, so the previous one is released before a new one is
      // created.
      releaseMediaDrm();
      mediaDrm = FrameworkMediaDrm.newInstance(drmSchemeUuid);
      // The null argument passes no optional key request parameters, and true allows multiple
      // sessions.
      DefaultDrmSessionManager defaultDrmSessionManager = new DefaultDrmSessionManager(drmSchemeUuid, mediaDrm, drmCallback, null, true);
      if (!TextUtils.isEmpty(persistentKeySetId)) {
          // Play back offline content with its stored key set
          defaultDrmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, Base64.decode(persistentKeySetId, Base64.DEFAULT));
      }
      return defaultDrmSessionManager;
    } catch (Exception e) {
      Log.d(TAG, "Unable to create a DrmSessionManager due to an exception", e);
      return null;
    }
  }

  /**
   * With the bandwidth meter attached, each load through the factory updates the shared bitrate
   * estimate; the constructor always passes true.
   */
  private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
    return new DefaultDataSourceFactory(context,
        useBandwidthMeter ? BANDWIDTH_METER : null,
        (new DefaultHttpDataSource.Factory()).setUserAgent(getUserAgent()));
  }

  private String getUserAgent() {
    return Util.getUserAgent(context, "ObtaVex");
  }

  /**
   * Called only while player is non-null; a negative content position is stored as 0.
   */
  private void updateResumePosition() {
    resumeWindow = player.getCurrentWindowIndex();
    resumePosition = Math.max(0, player.getContentPosition());
  }

  /**
   * playUrl checks resumeWindow for C.INDEX_UNSET to decide whether to skip the resume seek.
   */
  private void clearResumePosition() {
    resumeWindow = C.INDEX_UNSET;
    resumePosition = C.TIME_UNSET;
  }

  /**
   * When this is true, onPlayerError discards the resume point instead of saving the current
   * position.
   */
  private static boolean isBehindLiveWindow(PlaybackException e) {
    return e.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW;
  }

  @Override
  public void onVisibilityChange(int visibility) {
    Log.d(TAG, "PlaybackControlView.VisibilityListener.onVisibilityChange: " + visibility);
    // Stored for getPlaybackControlVisibility before listeners are told.
    playbackControlVisibility = visibility;
    for (EventListener eventListener : eventListeners) {
        eventListener.onPlaybackControlVisibilityChanged(playbackControlVisibility);
    }
  }

  private class PlayerEventListener implements Player.Listener {

    /**
     * READY maps to PLAYING or PAUSED depending on playWhenReady, and ENDED maps to ENDED. Leaving
     * ENDED for any other state gives UNKNOWN, and other transitions keep the previous value.
     * Listeners are notified on every callback, even when playState has not changed.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      Log.d(TAG, "onPlayerStateChanged: " + playbackState + " (playWhenReady = " + playWhenReady + ")");
      if (playbackState == Player.STATE_READY) {
        // The view is made visible once media is ready and playback is wanted.
        if (playWhenReady) playerView.setVisibility(View.VISIBLE);
        playState = (playWhenReady ? PLAY_STATE_PLAYING : PLAY_STATE_PAUSED);
      } else if (playbackState == Player.STATE_ENDED) {
        playState = PLAY_STATE_ENDED;
      } else if (playState == PLAY_STATE_ENDED) {
        playState = PLAY_STATE_UNKNOWN;
      }

      for (EventListener eventListener : eventListeners) {
          eventListener.onPlayStateChanged(playState, playWhenReady);
      }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
      // While in error, seeks and transitions keep the resume point current, so the next playUrl
      // starts from the latest position.
      if (inErrorState) {
        updateResumePosition();
      }
    }

    @Override
    public void onPlayerError(PlaybackException e) {
      Log.d(TAG, "player error");

      boolean isExoPlaybackException = e instanceof ExoPlaybackException;
      // A specific localized message is built only for decoder initialization failures in a
      // renderer; every other error uses the exception's localized message.
      String errorString = null;
      if (isExoPlaybackException && ((ExoPlaybackException) e).type == ExoPlaybackException.TYPE_RENDERER) {
        Exception cause = ((ExoPlaybackException) e).getRendererException();
        if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
          // Special case for decoder initialization failures.
          MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
              (MediaCodecRenderer.DecoderInitializationException) cause;
          if (decoderInitializationException.diagnosticInfo == null) {
            if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
              errorString = context.getString(R.string.error_querying_decoders);
            } else if (decoderInitializationException.secureDecoderRequired) {
              errorString = context.getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
            } else {
              errorString = context.getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
            }
          } else {
            errorString = context.getString(R.string.error_instantiating_decoder, decoderInitializationException.diagnosticInfo);
          }
        }
      }

      if (errorString == null) {
          errorString = e.getLocalizedMessage();
      }

      inErrorState = true;

      // Fatal when behind the live window or for any ExoPlaybackException other than a source
      // error. Source errors and plain PlaybackExceptions are non-fatal, and for those the
      // controls are shown.
      boolean fatalError = isBehindLiveWindow(e)
          || (isExoPlaybackException && ((ExoPlaybackException) e).type != ExoPlaybackException.TYPE_SOURCE);
      if (isBehindLiveWindow(e)) {
        clearResumePosition();
      } else {
        updateResumePosition();
      }

      if (!fatalError) showControls();

      for (ByuExoPlayer.EventListener eventListener : eventListeners) {
        eventListener.onPlayerError(e, errorString, fatalError);
      }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
      for (EventListener eventListener : eventListeners) {
        eventListener.onPlayerTracksChanged();
      }
    }
  }
}
