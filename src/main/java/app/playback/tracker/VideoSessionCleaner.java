/*
 * Handler with two modes, fixed by which constructor was used. Mode 0 resolves a list of keys by
 * calling the Handler2 stored for each key in a map and collects the results. Mode 1 ends the
 * tracking session, sends "video_unload", then shuts down plugins and event buses under the
 * controller's lock.
 */
package app.playback.tracker;

import app.audio.SpatialAudioController;
import app.core.Handler2;
import app.events.EventBus;
import app.logging.TrackerLogger;
import app.plugin.Plugin;
import app.plugin.PluginManager;
import app.tracker.MediaTracker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class VideoSessionCleaner implements Handler2 {

    /**
     * 0 comes from the map-based constructor and 1 from the unload constructor; any value other
     * than 0 takes the unload path.
     */
    public final int kind;
    public final Object delegates;
    public AdBreakState session;
    public Object target;

    public VideoSessionCleaner(AdBreakState session, HashMap target, HashMap delegates) {
        this.kind = 0;
        this.session = session;
        this.target = target;
        this.delegates = delegates;
    }

    public VideoSessionCleaner(MediaTracker delegates, SpatialAudioController target, AdBreakState session) {
        this.kind = 1;
        this.delegates = delegates;
        this.target = target;
        this.session = session;
    }

    @Override
    public final Object evaluate(Object arg) {
        switch (this.kind) {
            case 0: {
                ArrayList keys = (ArrayList) arg;
                // A null or empty key list gives null, not an empty map, and leaves the target
                // untouched.
                if (keys == null || keys.size() == 0) {
                    return null;
                }
                ((Map) this.target).clear();
                Map result = new HashMap();

                Iterator it = keys.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Map handlers = (Map) this.delegates;
                    Object value = null;
                    // A key with no handler still appears in the result with a null value. A
                    // repeated key is evaluated again, and the last result wins.
                    if (handlers.containsKey(key)) {
                        // Each handler receives this object as its argument.
                        value = ((Handler2) handlers.get(key)).evaluate(this);
                    }
                    result.put(key, value);
                }
                return result;
            }
            default:
                AdBreakState session = this.session;
                ((TrackerLogger) session.logger).logInfo(session.tag, "#trackVideoUnload()");

                if (this.session.hasActiveSession()) {
                    // The warning is logged only when hasActiveSession reports true while
                    // sessionActive is false.
                    if (!this.session.sessionActive) {
                        ((TrackerLogger) this.session.logger).logWarning(this.session.tag, "#trackVideoUnload() > No active tracking session.");
                    } else {
                        // The session is ended before "video_unload" is sent, and the flags are
                        // cleared only after both steps.
                        this.session.endSession();
                        this.session.sendEvent(null, "video_unload");
                        this.session.sessionActive = false;
                        this.session.videoLoaded = false;
                        this.session.contentStarted = false;
                    }
                }
                // References to the session and the controller are dropped once the unload
                // finishes.
                this.session = null;

                SpatialAudioController self = (SpatialAudioController) target;

                synchronized (self) {
                    // enabled acts as a run-once guard under the lock: the first unload shuts
                    // everything down and sets it true, and later unloads skip the block.
                    if (!self.enabled) {
                        PluginManager pm = (PluginManager) self.listener;
                        pm.disabled = true;

                        Iterator plugIt = pm.plugins.values().iterator();
                        while (plugIt.hasNext()) {
                            Plugin p = (Plugin) plugIt.next();
                            // Plugins already closed are skipped, and each plugin is marked closed
                            // before shutdown() is called.
                            if (p.closed) continue;
                            p.closed = true;
                            p.shutdown();
                        }

                        Iterator logIt = ((Map) pm.log.handlers).values().iterator();
                        while (logIt.hasNext()) {
                            EventBus bus = (EventBus) logIt.next();
                            bus.close();
                        }

                        self.enabled = true;
                    }
                }
                this.target = null;
                return null;
        }
    }
}
