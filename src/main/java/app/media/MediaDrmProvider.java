/*
 * Answers several listener and provider interfaces with minimal behavior. transform returns its
 * input and measure returns the event's amount. The render and extract callbacks only read a
 * constant, and the signal callback does nothing. acquire opens a DRM backend for a scheme UUID
 * and falls back to a no-op backend.
 */
package app.media;

import app.anim.FloatTransform;
import app.common.MemoryEvent;
import app.common.NoOpDrmBackend;
import app.decoding.DecoderListener;
import app.drm.DrmBackend;
import app.drm.DrmBackendProvider;
import app.drm.DrmUnsupportedException;
import app.drm.PlatformDrmBackend;
import app.events.Signal;
import app.extract.ExtractorEvent;
import app.extract.ExtractorListener;
import app.parcel.ParcelConstants;
import app.render.RenderEvent;
import app.render.RenderListener;
import app.util.Logger2;

import android.media.UnsupportedSchemeException;

import java.util.UUID;

public final class MediaDrmProvider implements MediaRepository, DecoderListener, RenderListener, ExtractorListener, DrmBackendProvider, FloatTransform {

    @Override
    public float transform(float f) {
        return f;
    }

    @Override
    public void onRender(RenderEvent event) {
        int i = ParcelConstants.marker;
    }

    @Override
    public double measure(MemoryEvent event) {
        return event.amount;
    }

    @Override
    public void onExtract(ExtractorEvent event) {
        int i = ParcelConstants.marker;
    }

    @Override
    public DrmBackend acquire(UUID uuid) {
        // Failures to construct the platform backend, whether UnsupportedSchemeException or any
        // other Exception, are wrapped and caught on the spot. Each such failure therefore reaches
        // the warning below, and the caller receives a NoOpDrmBackend instead of an exception.
        try {
            return new PlatformDrmBackend(uuid);
        } catch (UnsupportedSchemeException e) {
            try {
                throw new DrmUnsupportedException(e);
            } catch (DrmUnsupportedException e6) {
                // handled by the fallback below
            }
        } catch (Exception e) {
            try {
                throw new DrmUnsupportedException(e);
            } catch (DrmUnsupportedException e6) {
                // handled by the fallback below
            }
        }
        // Reached only when construction failed, because a successful construction returns from
        // inside the try.
        Logger2.warn("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
        return new NoOpDrmBackend();
    }

    @Override
    public void onSignal(Signal signal) {
    }
}
