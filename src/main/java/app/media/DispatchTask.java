/*
 * A Runnable that does one of three jobs chosen by kind, casting up to four untyped arguments in
 * run. Kind 0 writes an image to a DiskCache, kind 1 hands a transport event to a registered
 * backend, and any other kind sends a message through a MessageSender. The argument positions
 * differ per kind, so callers must order the constructor arguments to match the kind they pass.
 */
package app.media;

import app.actions.ScheduledAction;
import app.backends.TransportBackend;
import app.images.ImageData;
import app.keys.CacheKey;
import app.messaging.InstanceId;
import app.messaging.MessageProvider;
import app.messaging.MessageSender;
import app.messaging.SendOptions;
import app.persistence.EventStore;
import app.results.ScheduleCallback;
import app.scheduling.EventScheduler;
import app.sync.SyncGuard;
import app.transport.TransportContext;
import app.transport.TransportEvent;
import app.uploader.DefaultBackend;

import java.util.logging.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DiskCache cache = (DiskCache) second;
                CacheKey key = (CacheKey) third;
                ImageData reference = (ImageData) fourth;

                // Kind 0 ignores first; second, third and fourth are the cache, key and image.
                Intrinsics.checkNotNullParameter(cache, "this$0");
                StagingArea listener = cache.staging;
                Intrinsics.checkNotNullParameter(key, "$key");
                // The finally block runs whether or not write throws, so the staged entry is
                // removed and the image closed in both cases, and a write failure still propagates
                // afterwards; a null reference fails at the checkNotNull there.
                try {
                    cache.write(key, reference);
                    return;
                } finally {
                    Intrinsics.checkNotNull(reference);
                    listener.remove(key, reference);
                    ImageData.closeQuietly(reference);
                }
            case 1:
                EventScheduler scheduler = (EventScheduler) first;
                TransportContext transportContext = (TransportContext) second;
                ScheduleCallback callback = (ScheduleCallback) third;
                TransportEvent event = (TransportEvent) fourth;

                Logger logger = EventScheduler.logger;
                // getClass fails with a NullPointerException if scheduler is null, before any
                // backend lookup.
                scheduler.getClass();
                Logger log = EventScheduler.logger;

                try {
                    // Backends are looked up by the context's backendName; an unregistered name is
                    // reported to the callback as an IllegalArgumentException rather than thrown.
                    TransportBackend transportInstance = scheduler.backends.get(transportContext.backendName);
                    if (transportInstance == null) {
                        String message = "Transport backend '" + transportContext.backendName + "' is not registered";
                        log.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The backend must be a DefaultBackend. Its decorated event is what gets
                        // persisted, and the persist step runs inside the guard's critical
                        // section, which must be an EventStore.
                        TransportEvent transformedEvent = ((DefaultBackend) transportInstance).decorate(event);
                        SyncGuard executor = scheduler.guard;
                        ScheduledAction persistAction = new ScheduledAction(1, scheduler, transportContext, transformedEvent);
                        ((EventStore) executor).runCriticalSection(persistAction);
                        // A null argument tells the callback that scheduling succeeded.
                        callback.onSchedule(null);
                    }
                    return;
                } catch (Exception e) {
                    log.warning("Error scheduling event " + e.getMessage());
                    callback.onSchedule(e);
                    return;
                }
            default:
                InstanceId iid = (InstanceId) first;
                MessageSender iidSender = (MessageSender) second;
                MessageProvider messageProvider = (MessageProvider) third;
                SendOptions options = (SendOptions) fourth;

                // Sends using the instance id's id value together with the provider and options.
                iidSender.send(iid.id, messageProvider, options);
                return;
        }
    }
}
