package app.cast;

import com.google.android.gms.cast.CastDevice;
import com.google.firebase.messaging.j_2;

import codec.MessageCallback;

public final class CastSessionListener implements MessageCallback {
    @Override
    public final void onMessage(CastDevice castDevice, String p1, String p2) {
        // Beyond these three argument checks, the message is ignored.
        j_2.o(castDevice, "p0");
        j_2.o(p1, "p1");
        j_2.o(p2, "p2");
    }
}
