/*
 * Watches a lifecycle and does its work only on resume; every other callback is empty. On resume
 * it posts a StartupTask of kind 0, which loads emoji data, to the main thread with a 500 ms
 * delay, then passes itself to the registry's b.
 */
package app.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitObserver implements androidx.lifecycle.e_2 {
    public final EmojiCompatInitializer initializer;
    public final androidx.lifecycle.p_2 registry;

    public EmojiInitObserver(EmojiCompatInitializer emojiCompatInitializer, androidx.lifecycle.p_2 lifecycleRegistry) {
        this.initializer = emojiCompatInitializer;
        this.registry = lifecycleRegistry;
    }

    @Override
    public final void onCreate(androidx.lifecycle.w_2 lifecycleOwner) {
    }

    @Override
    public final void onDestroy(androidx.lifecycle.w_2 lifecycleOwner) {
    }

    @Override
    public final void onPause(androidx.lifecycle.w_2 lifecycleOwner) {
    }

    @Override
    public final void onResume(androidx.lifecycle.w_2 lifecycleOwner) {
        this.initializer.getClass();
        // Both branches post to the main looper. API 28 and above get the handler from
        // AsyncHandlers.create; older versions use the plain Handler constructor.
        Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
        StartupTask startupTask = new StartupTask(0);
        // The delay is 500 milliseconds, so the emoji load starts half a second after the resume.
        handler.postDelayed(startupTask, 500L);
        this.registry.b(this);
    }

    @Override
    public final void onStart(androidx.lifecycle.w_2 lifecycleOwner) {
    }

    @Override
    public final void onStop(androidx.lifecycle.w_2 lifecycleOwner) {
    }
}
