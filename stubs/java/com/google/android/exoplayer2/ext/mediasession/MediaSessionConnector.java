package com.google.android.exoplayer2.ext.mediasession;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import java.util.List;

/**
 * Stand-in for ExoPlayer's extension-mediasession 2.14.2 (not served by any registry here), with
 * the members the program calls: it mirrors the player's state and the queue navigator's queue into
 * a {@link MediaSessionCompat} and hands the session's transport controls to the player.
 */
public final class MediaSessionConnector {

  /** Keeps the session's queue in step with the player and skips within it. */
  public interface QueueNavigator {
    long getSupportedQueueNavigatorActions(Player player);

    void onTimelineChanged(Player player);

    void onCurrentWindowIndexChanged(Player player);

    long getActiveQueueItemId(@Nullable Player player);

    void onSkipToPrevious(Player player);

    void onSkipToQueueItem(Player player, long id);

    void onSkipToNext(Player player);
  }

  private static final long BASE_ACTIONS =
      PlaybackStateCompat.ACTION_PLAY_PAUSE
          | PlaybackStateCompat.ACTION_PLAY
          | PlaybackStateCompat.ACTION_PAUSE
          | PlaybackStateCompat.ACTION_SEEK_TO
          | PlaybackStateCompat.ACTION_STOP;

  public final MediaSessionCompat mediaSession;
  private final PlayerListener playerListener = new PlayerListener();
  private final SessionCallback sessionCallback = new SessionCallback();
  @Nullable private Player player;
  @Nullable private QueueNavigator queueNavigator;

  public MediaSessionConnector(MediaSessionCompat mediaSession) {
    this.mediaSession = mediaSession;
    // Unlike ExoPlayer's connector, this constructor neither sets the session's flags nor installs
    // the session callback. The callback is set only while a player is attached, in setPlayer.
    invalidateMediaSessionPlaybackState();
    invalidateMediaSessionMetadata();
  }

  /** Sets the player to mirror (null detaches it); it must run on the application thread. */
  public void setPlayer(@Nullable Player player) {
    // Nothing here checks that the player runs on this thread's looper, whereas ExoPlayer rejects
    // a player whose application looper differs from the connector's.
    if (this.player != null) {
      this.player.removeListener(playerListener);
      mediaSession.setCallback(null);
    }
    this.player = player;
    if (player != null) {
      player.addListener(playerListener);
      mediaSession.setCallback(sessionCallback, new android.os.Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()));
    }
    invalidateMediaSessionPlaybackState();
    invalidateMediaSessionMetadata();
  }

  public void setQueueNavigator(@Nullable QueueNavigator queueNavigator) {
    if (this.queueNavigator != queueNavigator) {
      this.queueNavigator = queueNavigator;
      invalidateMediaSessionPlaybackState();
    }
  }

  public void invalidateMediaSessionPlaybackState() {
    PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
    Player player = this.player;
    if (player == null) {
      builder.setActions(0).setState(PlaybackStateCompat.STATE_NONE, 0, 0, 0);
      mediaSession.setPlaybackState(builder.build());
      return;
    }
    // The actions are a fixed set here, so seeking is offered whether or not the current window is
    // seekable. ExoPlayer's connector adds seeking only for a seekable window.
    long actions = BASE_ACTIONS;
    if (queueNavigator != null) {
      actions |= queueNavigator.getSupportedQueueNavigatorActions(player);
      builder.setActiveQueueItemId(queueNavigator.getActiveQueueItemId(player));
    }
    float speed = player.getPlaybackParameters().speed;
    builder
        .setActions(actions)
        .setState(sessionState(player), player.getCurrentPosition(), player.isPlaying() ? speed : 0f,
            android.os.SystemClock.elapsedRealtime())
        .setBufferedPosition(player.getBufferedPosition());
    mediaSession.setPlaybackState(builder.build());
  }

  /** Publishes the active queue item's description (title, icons, extras) and the duration. */
  public void invalidateMediaSessionMetadata() {
    Player player = this.player;
    MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
    if (player == null || player.getCurrentTimeline().isEmpty()) {
      mediaSession.setMetadata(builder.build());
      return;
    }
    if (player.isPlayingAd()) {
      builder.putLong(MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT, 1);
    }
    long duration = player.isCurrentWindowDynamic() || player.getDuration() == C.TIME_UNSET ? -1 : player.getDuration();
    builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
    MediaControllerCompat controller = mediaSession.getController();
    long activeQueueItemId = controller.getPlaybackState() != null
        ? controller.getPlaybackState().getActiveQueueItemId() : MediaSessionCompat.QueueItem.UNKNOWN_ID;
    List<MediaSessionCompat.QueueItem> queue = controller.getQueue();
    if (queue != null) {
      for (MediaSessionCompat.QueueItem queueItem : queue) {
        if (queueItem.getQueueId() != activeQueueItemId) {
          continue;
        }
        MediaDescriptionCompat description = queueItem.getDescription();
        Bundle extras = description.getExtras();
        if (extras != null) {
          for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
              builder.putString(key, (String) value);
            } else if (value instanceof CharSequence) {
              builder.putText(key, (CharSequence) value);
            } else if (value instanceof Long) {
              builder.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
              builder.putLong(key, (Integer) value);
            } else if (value instanceof android.graphics.Bitmap) {
              builder.putBitmap(key, (android.graphics.Bitmap) value);
            }
          }
        }
        if (description.getTitle() != null) {
          String title = String.valueOf(description.getTitle());
          builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
          builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title);
        }
        if (description.getSubtitle() != null) {
          builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, String.valueOf(description.getSubtitle()));
        }
        if (description.getDescription() != null) {
          builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, String.valueOf(description.getDescription()));
        }
        if (description.getIconBitmap() != null) {
          builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, description.getIconBitmap());
        }
        if (description.getMediaId() != null) {
          builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId());
        }
        break;
      }
    }
    mediaSession.setMetadata(builder.build());
  }

  private static int sessionState(Player player) {
    // This stub has no error state, while ExoPlayer's connector reports STATE_ERROR when the
    // player has a playback error, before this mapping applies.
    switch (player.getPlaybackState()) {
      case Player.STATE_BUFFERING:
        return player.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
      case Player.STATE_READY:
        return player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
      case Player.STATE_ENDED:
        return PlaybackStateCompat.STATE_STOPPED;
      default:
        return PlaybackStateCompat.STATE_NONE;
    }
  }

  private final class PlayerListener implements Player.Listener {
    private int currentWindowIndex = C.INDEX_UNSET;

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {
      Player player = MediaSessionConnector.this.player;
      if (player == null) {
        return;
      }
      if (queueNavigator != null) {
        queueNavigator.onTimelineChanged(player);
      }
      currentWindowIndex = player.getCurrentWindowIndex();
      invalidateMediaSessionPlaybackState();
      invalidateMediaSessionMetadata();
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
      boolean windowChanged = player.getCurrentWindowIndex() != currentWindowIndex;
      if (windowChanged) {
        currentWindowIndex = player.getCurrentWindowIndex();
        if (queueNavigator != null) {
          queueNavigator.onCurrentWindowIndexChanged(player);
        }
      }
      invalidateMediaSessionPlaybackState();
      if (windowChanged) {
        invalidateMediaSessionMetadata();
      }
    }
  }

  private final class SessionCallback extends MediaSessionCompat.Callback {
    @Override
    public void onPlay() {
      if (player != null) {
        if (player.getPlaybackState() == Player.STATE_IDLE) {
          player.prepare();
        } else if (player.getPlaybackState() == Player.STATE_ENDED) {
          player.seekTo(player.getCurrentWindowIndex(), C.TIME_UNSET);
        }
        player.setPlayWhenReady(true);
      }
    }

    @Override
    public void onPause() {
      if (player != null) {
        player.setPlayWhenReady(false);
      }
    }

    @Override
    public void onSeekTo(long positionMs) {
      if (player != null) {
        player.seekTo(player.getCurrentWindowIndex(), positionMs);
      }
    }

    @Override
    public void onStop() {
      if (player != null) {
        player.stop();
      }
    }

    @Override
    public void onSkipToNext() {
      // The skips here reach the navigator whatever actions it reports. ExoPlayer's connector
      // first requires the action among getSupportedQueueNavigatorActions.
      if (player != null && queueNavigator != null) {
        queueNavigator.onSkipToNext(player);
      }
    }

    @Override
    public void onSkipToPrevious() {
      if (player != null && queueNavigator != null) {
        queueNavigator.onSkipToPrevious(player);
      }
    }

    @Override
    public void onSkipToQueueItem(long id) {
      if (player != null && queueNavigator != null) {
        queueNavigator.onSkipToQueueItem(player, id);
      }
    }
  }
}
