package app.player;

/**
 * Declares no members, so all behaviour comes from ExoPlayer's DRM event dispatcher (with no listeners).
 */
public final class NoOpPreparer extends com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher {
}
