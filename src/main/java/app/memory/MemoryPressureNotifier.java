/*
 * Holds the registered trimmables and hands each event given to publish to them in turn, on the
 * caller's thread.
 */
package app.memory;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Memory-trim registry for the image pipeline: MemoryManager publishes each memory event to every
 * registered trimmable.
 */
public final class MemoryPressureNotifier implements MemoryTrimmableRegistry {
    /**
     * Copy-on-write: a second registration of the same trimmable is ignored, and publish walks a
     * snapshot, so changes during a trim do not throw.
     */
    private final Set<MemoryTrimmable> trimmables = new CopyOnWriteArraySet<>();

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.add(trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.remove(trimmable);
    }

    public void publish(MemoryTrimType event) {
        for (MemoryTrimmable trimmable : trimmables) {
            trimmable.trim(event);
        }
    }
}
