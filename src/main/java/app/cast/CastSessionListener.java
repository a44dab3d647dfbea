/*
 * Message callback that ignores every message. The Kotlin checks only throw when the device or
 * either string is null.
 */
package app.cast;

import com.google.android.gms.cast.CastDevice;

import com.google.android.gms.cast.Cast;
import kotlin.jvm.internal.Intrinsics;

public final class CastSessionListener implements Cast.MessageReceivedCallback {
    @Override
    public final void onMessageReceived(CastDevice castDevice, String p1, String p2) {
        Intrinsics.checkNotNullParameter(castDevice, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        Intrinsics.checkNotNullParameter(p2, "p2");
    }
}
