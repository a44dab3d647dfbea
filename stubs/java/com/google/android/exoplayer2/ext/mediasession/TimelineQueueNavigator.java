package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the extension's TimelineQueueNavigator (see {@link MediaSessionConnector}): publishes
 * a window of at most {@code maxQueueSize} timeline windows around the current one as the session's
 * queue, each queue id being its window index, and skips between windows.
 */
public abstract class TimelineQueueNavigator implements MediaSessionConnector.QueueNavigator {

  public static final int DEFAULT_MAX_QUEUE_SIZE = 10;
  private static final long MAX_POSITION_FOR_SEEK_TO_PREVIOUS = 3000;

  private final MediaSessionCompat mediaSession;
  private final Timeline.Window window = new Timeline.Window();
  private final int maxQueueSize;
  private long activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;

  public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
    this(mediaSession, DEFAULT_MAX_QUEUE_SIZE);
  }

  public TimelineQueueNavigator(MediaSessionCompat mediaSession, int maxQueueSize) {
    this.mediaSession = mediaSession;
    // Nothing checks that maxQueueSize is positive, whereas ExoPlayer's navigator throws for zero
    // or less.
    this.maxQueueSize = maxQueueSize;
  }

  /** The description of the window at {@code windowIndex} of the player's timeline. */
  public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);

  @Override
  public long getSupportedQueueNavigatorActions(Player player) {
    Timeline timeline = player.getCurrentTimeline();
    if (timeline.isEmpty() || player.isPlayingAd()) {
      return 0;
    }
    // Skip to previous is offered for any non-empty timeline outside ads. ExoPlayer's version
    // requires a seekable or non-live window, or a previous window.
    long actions = PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
    if (timeline.getWindowCount() > 1) {
      actions |= PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
    }
    // Skip to next comes only from hasNext here, while ExoPlayer's version also offers it on a
    // live, dynamic window.
    if (player.hasNext()) {
      actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
    }
    return actions;
  }

  @Override
  public final void onTimelineChanged(Player player) {
    publishFloatingQueueWindow(player);
  }

  @Override
  public final void onCurrentWindowIndexChanged(Player player) {
    if (activeQueueItemId == MediaSessionCompat.QueueItem.UNKNOWN_ID
        || player.getCurrentTimeline().getWindowCount() > maxQueueSize) {
      publishFloatingQueueWindow(player);
    } else if (!player.getCurrentTimeline().isEmpty()) {
      activeQueueItemId = player.getCurrentWindowIndex();
    }
  }

  @Override
  public final long getActiveQueueItemId(@Nullable Player player) {
    return activeQueueItemId;
  }

  @Override
  public void onSkipToPrevious(Player player) {
    Timeline timeline = player.getCurrentTimeline();
    if (timeline.isEmpty() || player.isPlayingAd()) {
      return;
    }
    int windowIndex = player.getCurrentWindowIndex();
    timeline.getWindow(windowIndex, window);
    int previousWindowIndex = player.getPreviousWindowIndex();
    if (previousWindowIndex != C.INDEX_UNSET
        && (player.getCurrentPosition() <= MAX_POSITION_FOR_SEEK_TO_PREVIOUS || (window.isDynamic && !window.isSeekable))) {
      player.seekTo(previousWindowIndex, C.TIME_UNSET);
    } else {
      player.seekTo(windowIndex, 0);
    }
  }

  @Override
  public void onSkipToQueueItem(Player player, long id) {
    Timeline timeline = player.getCurrentTimeline();
    if (timeline.isEmpty() || player.isPlayingAd()) {
      return;
    }
    int windowIndex = (int) id;
    if (0 <= windowIndex && windowIndex < timeline.getWindowCount()) {
      player.seekTo(windowIndex, C.TIME_UNSET);
    }
  }

  @Override
  public void onSkipToNext(Player player) {
    Timeline timeline = player.getCurrentTimeline();
    if (timeline.isEmpty() || player.isPlayingAd()) {
      return;
    }
    int windowIndex = player.getCurrentWindowIndex();
    int nextWindowIndex = player.getNextWindowIndex();
    if (nextWindowIndex != C.INDEX_UNSET) {
      player.seekTo(nextWindowIndex, C.TIME_UNSET);
    } else if (timeline.getWindow(windowIndex, window).isLive()) {
      player.seekTo(windowIndex, C.TIME_UNSET);
    }
  }

  private void publishFloatingQueueWindow(Player player) {
    Timeline timeline = player.getCurrentTimeline();
    if (timeline.isEmpty()) {
      mediaSession.setQueue(new ArrayList<>());
      activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;
      return;
    }
    ArrayDeque<MediaSessionCompat.QueueItem> queue = new ArrayDeque<>();
    int queueSize = Math.min(maxQueueSize, timeline.getWindowCount());
    int currentWindowIndex = player.getCurrentWindowIndex();
    queue.add(new MediaSessionCompat.QueueItem(getMediaDescription(player, currentWindowIndex), currentWindowIndex));
    // Windows after and before the current one are added in turn until the queue is full.
    boolean shuffle = player.getShuffleModeEnabled();
    int firstWindowIndex = currentWindowIndex;
    int lastWindowIndex = currentWindowIndex;
    while ((firstWindowIndex != C.INDEX_UNSET || lastWindowIndex != C.INDEX_UNSET) && queue.size() < queueSize) {
      if (lastWindowIndex != C.INDEX_UNSET) {
        lastWindowIndex = timeline.getNextWindowIndex(lastWindowIndex, Player.REPEAT_MODE_OFF, shuffle);
        if (lastWindowIndex != C.INDEX_UNSET) {
          queue.add(new MediaSessionCompat.QueueItem(getMediaDescription(player, lastWindowIndex), lastWindowIndex));
        }
      }
      if (firstWindowIndex != C.INDEX_UNSET && queue.size() < queueSize) {
        firstWindowIndex = timeline.getPreviousWindowIndex(firstWindowIndex, Player.REPEAT_MODE_OFF, shuffle);
        if (firstWindowIndex != C.INDEX_UNSET) {
          queue.addFirst(new MediaSessionCompat.QueueItem(getMediaDescription(player, firstWindowIndex), firstWindowIndex));
        }
      }
    }
    List<MediaSessionCompat.QueueItem> list = new ArrayList<>(queue);
    mediaSession.setQueue(list);
    activeQueueItemId = currentWindowIndex;
  }
}
