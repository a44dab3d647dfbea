package org.zenvarix

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper in steps of 100 ms, with the background threads running beside it, until [done] or [seconds]. */
fun runUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
    repeat(seconds * 10) {
        if (done()) return true
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    return done()
}
