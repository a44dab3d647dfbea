package app.cast;

import com.google.android.gms.cast.CastDevice;
import com.google.firebase.messaging.j_2;

import com.google.android.gms.cast.Cast;

public final class CastSessionListener implements Cast.MessageReceivedCallback {
    @Override
    public final void onMessageReceived(CastDevice castDevice, String p1, String p2) {
        // Beyond these three argument checks, the message is ignored.
        j_2.o(castDevice, "p0");
        j_2.o(p1, "p1");
        j_2.o(p2, "p2");
    }
}
