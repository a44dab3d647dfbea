/*
 * Wraps a load callback so that each outcome is forwarded to the delegate and the executor is then
 * shut down in a finally block. The pool therefore stops even if the delegate throws.
 * initEmojiFromProvider uses it around the font load.
 */
package app.util;

import java.util.concurrent.ThreadPoolExecutor;

import loading.DraweeControllers;

public final class ShutdownAfterCallback extends DraweeControllers {
    public final DraweeControllers delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterCallback(DraweeControllers draweeControllers, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = draweeControllers;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onLoadFailed(Throwable error) {
        try {
            this.delegate.onLoadFailed(error);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public final void onLoaded(com.google.firebase.messaging.t_2 repo) {
        try {
            this.delegate.onLoaded(repo);
        } finally {
            this.executor.shutdown();
        }
    }
}
