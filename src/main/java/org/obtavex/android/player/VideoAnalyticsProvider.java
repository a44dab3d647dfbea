/*
 * Bridges a wrapped ExoPlayer to Adobe MediaHeartbeat video tracking. setPlayer attaches a state
 * listener and creates the heartbeat plus a one-second sampling timer; the listener turns player
 * state changes into internal events that handleEvent reports as session start, play, pause,
 * buffering and completion. Three flags gate those reports so each session start, completion and
 * buffer edge is sent once. The timer caches bitrate and position, which the heartbeat reads back
 * through the delegate methods. destroy ends any open session and detaches everything, after which
 * setPlayer can attach a player again.
 */
package org.obtavex.android.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.adobe.mobile.Visitor;
import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.adobe.primetime.va.simple.MediaHeartbeatConfig;
import com.adobe.primetime.va.simple.MediaObject;
import com.google.android.exoplayer2.Player;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.obtavex.android.common.analytics.AnalyticsManager;

public class VideoAnalyticsProvider implements MediaHeartbeat.MediaHeartbeatDelegate
{
	private final static String TAG = "VideoAnalyticsProvider";
	private final static boolean DEBUG = true;
	private ByuExoPlayer _player;
	private MediaHeartbeat _heartbeat;
	private String _userId;

	/**
	 * Last sampled bitrate; zero or less means unknown, and getQoSObject then reports no QoS data.
	 */
	private long _bitrate = 0;
	/**
	 * Last sampled position in whole seconds, written only by the timer's main-thread post.
	 */
	private double _currentPlayback = 0d;

	private Timer timer;
	private TickTimerTask timerTask;

	private PlayerEventListener _playerEventListener = new PlayerEventListener();
	/**
	 * True between a session start and its end; every event except VIDEO_LOAD is dropped while
	 * this is false.
	 */
	private boolean _videoLoaded = false;
	private boolean _videoCompleted = false;
	private boolean _videoBuffering = false;

	/**
	 * The user id is replaced on every call, but a player is attached only when none is attached
	 * yet, so a second player is ignored until destroy clears the first.
	 */
	public void setPlayer(ByuExoPlayer player, String userId)
	{
		_userId = userId;

		if (_player == null && player != null)
		{
			_player = player;
			if (_player.getExoPlayer() != null)
				_player.getExoPlayer().addListener(_playerEventListener);
			_videoLoaded = false;
			_videoCompleted = false;
			_videoBuffering = false;
			initHeartbeat();
		}
	}

	/**
	 * Both the heartbeat and the timer are created only if absent, so repeated calls reuse them.
	 */
	private void initHeartbeat()
	{
		if (_heartbeat == null)
		{
			MediaHeartbeatConfig hbConfig = new MediaHeartbeatConfig();
			hbConfig.trackingServer = "heartbeats.omtrdc.net";
			hbConfig.appVersion = "VHL 2.0.0 ObtaVex AndroidTV";
			hbConfig.playerName = _player.getPlayerName();
			hbConfig.ssl = true;
			hbConfig.debugLogging = false;

			_heartbeat = new MediaHeartbeat(this, hbConfig);
		}

		if (timer == null)
		{
			timerTask = new TickTimerTask();

			timer = new Timer();
			// Samples start immediately and repeat every 1000 ms on the timer's own thread.
			timer.scheduleAtFixedRate(timerTask, 0, 1000);
		}
	}

	public void destroy()
	{
		if (_heartbeat != null)
		{
			// The session must be ended while _heartbeat is still set, because the VIDEO_UNLOAD
			// branch calls it.
			if (_videoLoaded)
				unload();

			_heartbeat = null;
		}

		if (_player != null)
		{
			if (_player.getExoPlayer() != null)
				_player.getExoPlayer().removeListener(_playerEventListener);
			_player = null;
		}

		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}

		if (timerTask != null)
		{
			timerTask.cancel();
			timerTask = null;
		}
	}

	//region MediaHeartbeatDelegate methods
	@Override
	public MediaObject getQoSObject()
	{
		// The values after the bitrate are passed as zero, so only bitrate is reported.
		return _bitrate <= 0 ? null : MediaHeartbeat.createQoSObject(_bitrate, 0d, 0d, 0L);
	}

	@Override
	public Double getCurrentPlaybackTime()
	{
		// Negative or zero positions are reported as 0.
		return _currentPlayback <= 0 ? 0d : _currentPlayback;
	}
	//endregion

	//region Public Trigger Methods
	public void unload()
	{
		handleEvent(PlayerEvent.VIDEO_UNLOAD);
	}

	public void complete()
	{
		handleEvent(PlayerEvent.COMPLETE);
	}

	/**
	 * Clearing both flags lets the VIDEO_LOAD guard pass, so a new session starts and PLAY is then
	 * tracked at once.
	 */
	public void handleEpisodeChangeOnLive()
	{
		_videoCompleted = false;
		_videoLoaded = false;
		handleEvent(PlayerEvent.VIDEO_LOAD);
		handleEvent(PlayerEvent.PLAY);
	}
	//endregion

	private void handleEvent(PlayerEvent event)
	{
		switch (event)
		{
			case VIDEO_LOAD:
				// Without a player there is nothing to describe, so no session is started.
				if (_videoLoaded || _player == null) break;
				_videoLoaded = true;
				if (DEBUG)
					Log.d(TAG, "Video loaded." + " duration = " + _player.getDuration() / 1000l + ", guid = " + _player.getVideoId() + ", userId = " + _userId + ", listGuid = " + _player.getListId());

				HashMap<String, String> contextData = new HashMap<>();
				contextData.put("eVar4", "Android");
				contextData.put("prop4", "Android");

				if (!TextUtils.isEmpty(_userId))
				{
					contextData.put("eVar19", _userId);
					contextData.put("prop19", _userId);
				}
				if (_player.getListId() != null)
				{
					contextData.put("eVar33", _player.getListId());
					contextData.put("prop33", _player.getListId());
				}
				String firebaseId = FirebaseInstanceId.getInstance().getId();
				if (!TextUtils.isEmpty(firebaseId))
				{
					contextData.put("eVar34", firebaseId);
					contextData.put("prop34", firebaseId);
				}
				contextData.put("eVar35", AnalyticsManager.sessionId);
				contextData.put("prop35", AnalyticsManager.sessionId);
				String marketingCloudId = Visitor.getMarketingCloudId();
				if (!TextUtils.isEmpty(marketingCloudId))
				{
					contextData.put("eVar39", marketingCloudId);
					contextData.put("prop39", marketingCloudId);
				}

				// Live streams get zero length and type "linear"; otherwise the duration is
				// divided in whole milliseconds, so 95,800 ms becomes 95.
				MediaObject mediaObject = MediaHeartbeat.createMediaObject(_player.getPlayerName(), _player.getVideoId(), _player.isLive() ? 0d : _player.getDuration() / 1000l, _player.isLive() ? "linear" : "vod");
				_heartbeat.trackSessionStart(mediaObject, contextData);

				break;


			case VIDEO_UNLOAD:
				if (!_videoLoaded) break;
				if (DEBUG && _player != null)
					Log.d(TAG, "Video unloaded." + ", guid = " + _player.getVideoId());
				_heartbeat.trackSessionEnd();

				_videoLoaded = false;
				_videoCompleted = false;
				break;


			case PLAY:
				if (!_videoLoaded) break;
				if (DEBUG && _player != null)
					Log.d(TAG, "Playback started." + ", guid = " + _player.getVideoId());

				_heartbeat.trackPlay();
				break;


			case PAUSE:
				if (!_videoLoaded) break;
				if (DEBUG && _player != null)
					Log.d(TAG, "Playback paused." + ", guid = " + _player.getVideoId());

				_heartbeat.trackPause();
				break;


			case BUFFER_START:
				// The buffering flag keeps BufferStart from being sent twice, since both listener
				// callbacks can raise BUFFER_START.
				if (!_videoLoaded || _videoBuffering) break;
				if (DEBUG && _player != null)
					Log.d(TAG, "Buffer started." + ", guid = " + _player.getVideoId());

				_heartbeat.trackEvent(MediaHeartbeat.Event.BufferStart, null, null);
				_videoBuffering = true;
				break;


			case BUFFER_COMPLETE:
				if (!_videoLoaded || !_videoBuffering) break;
				if (DEBUG && _player != null)
					Log.d(TAG, "Buffer completed." + ", guid = " + _player.getVideoId());

				_heartbeat.trackEvent(MediaHeartbeat.Event.BufferComplete, null, null);
				_videoBuffering = false;
				break;


			case COMPLETE:
				// Completion is sent at most once per session; VIDEO_UNLOAD or an episode change
				// clears the flag.
				if (!_videoLoaded || _videoCompleted) break;
				if (DEBUG && _player != null)
					Log.d(TAG, "Playback completed." + ", guid = " + _player.getVideoId());

				_heartbeat.trackComplete();
				_videoCompleted = true;
				break;


			default:
				if (DEBUG)
					Log.d(TAG, "Unhandled player event: " + event.toString());
				break;
		}
	}

	private class PlayerEventListener implements Player.Listener
	{
		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
		{
			if (_player != null)
			{
				// VIDEO_LOAD is handled before buffering and PLAY so a session exists before
				// trackPlay runs in the same callback.
				if (playbackState ==  Player.STATE_READY && playWhenReady)
					handleEvent(PlayerEvent.VIDEO_LOAD);

				// Any state other than buffering closes an open buffer before play or pause is
				// reported.
				if (playbackState ==  Player.STATE_BUFFERING)
					handleEvent(PlayerEvent.BUFFER_START);
				else if (_videoBuffering)
					handleEvent(PlayerEvent.BUFFER_COMPLETE);

				if (playbackState ==  Player.STATE_READY && playWhenReady)
					handleEvent(PlayerEvent.PLAY);

				if (playbackState ==  Player.STATE_READY && !playWhenReady)
					handleEvent(PlayerEvent.PAUSE);

				if (playbackState ==  Player.STATE_ENDED)
					handleEvent(PlayerEvent.COMPLETE);
			}
		}

		@Override
		public void onLoadingChanged(boolean isLoading)
		{
			// Loading changes drive the same buffer events, guarded by the flag so they pair with
			// the state-based ones.
			if (isLoading && !_videoBuffering)
				handleEvent(PlayerEvent.BUFFER_START);
			else if (!isLoading && _videoBuffering)
				handleEvent(PlayerEvent.BUFFER_COMPLETE);
		}
	}

	private class TickTimerTask extends TimerTask
	{
		public void run()
		{
			// The sample runs on the main thread, so the player is read there rather than on the
			// timer thread.
			new Handler(Looper.getMainLooper()).post(() ->
			{
				if (_player == null)
				{
					_bitrate = 0l;
					_currentPlayback = 0d;
				}
				else
				{
					_bitrate = _player.getBitrate();
					// Integer division truncates to whole seconds, for example 12,345 ms gives 12.
					_currentPlayback = _player.getCurrentPosition() / 1000l;
				}
			});
		}
	}

}
