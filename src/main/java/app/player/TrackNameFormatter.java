package app.player;

import android.content.res.Resources;

import com.google.firebase.messaging.j_2;

import callbacks.V_2;

public final class TrackNameFormatter extends o5.f_2 {
    public TrackNameFormatter(Resources resources) {
        super(resources);
    }

    @Override
    public String a(V_2 format) {
        j_2.o(format, "format");
        String trackName = super.a(format);
        j_2.m(trackName, "getTrackName(...)");
        String str = format.o;
        // A blank or "unknown" name becomes "English" when the type code for format.o is 3.
        if ((trackName.length() == 0 || I8.j_2.N0(trackName, "unknown", true)) && r5.r_2.i(str) == 3) {
            trackName = "English";
        }
        // English tracks matching "cea-608" get " (CC)". This check runs before the "-vtt" one, so
        // it wins.
        if (j_2.d(trackName, "English") && str != null && I8.j_2.J0(str, "cea-608", true)) {
            return trackName.concat(" (CC)");
        }
        return (!j_2.d(trackName, "English") || str == null || !I8.j_2.J0(str, "-vtt", true)) ? trackName : trackName.concat(" (Subtitles)");
    }
}
