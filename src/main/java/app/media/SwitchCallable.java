/*
 * A Callable that, depending on kind, either evicts one key from a DiskCache's staging area and
 * file store, or wraps a task with a dependency, submits it to a TaskExecutor's service and
 * returns what submit returns.
 */
package app.media;

import app.concurrent.WrappedTask;
import app.deps.Dependency;
import app.executors.TaskExecutor;
import app.keys.CacheKey;
import app.storage.FileStore;

import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchCallable implements Callable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 0 uses second and third as cache and key and ignores first; other kinds need first to
     * be the executor.
     */
    public SwitchCallable(int kind, TaskExecutor first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                DiskCache cache = (DiskCache) second;
                CacheKey key = (CacheKey) third;

                Intrinsics.checkNotNullParameter(cache, "this$0");
                Intrinsics.checkNotNullParameter(key, "$key");
                // Staging is cleared for the key before the stored file, so a failure in the file
                // store leaves the staging entry already removed.
                cache.staging.remove(key);
                ((FileStore) cache.storage).remove(key);
                return null;
            default:
                TaskExecutor executor = (TaskExecutor) first;
                Callable taskWrapper = (Callable) second;
                Dependency dependency = (Dependency) third;

                // getClass fails with a NullPointerException when executor is null, before any
                // wrapping.
                executor.getClass();
                WrappedTask finalTaskWrapper = new WrappedTask(5, taskWrapper, dependency);
                // The result is whatever submit returns for the WrappedTask built from kind 5, the
                // task and its dependency.
                return executor.service.submit(finalTaskWrapper);
        }
    }
}
