package app.player;

import android.content.res.Resources;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.firebase.messaging.j_2;

import kotlin.text.StringsKt;

public final class TrackNameFormatter extends DefaultTrackNameProvider {
    public TrackNameFormatter(Resources resources) {
        super(resources);
    }

    @Override
    public String getTrackName(Format format) {
        j_2.o(format, "format");
        String trackName = super.getTrackName(format);
        j_2.m(trackName, "getTrackName(...)");
        String str = format.sampleMimeType;
        // A blank or "unknown" name becomes "English" when the type code for format.o is 3.
        if ((trackName.length() == 0 || StringsKt.equals(trackName, "unknown", true)) && MimeTypes.getTrackType(str) == C.TRACK_TYPE_TEXT) {
            trackName = "English";
        }
        // English tracks matching "cea-608" get " (CC)". This check runs before the "-vtt" one, so
        // it wins.
        if (j_2.d(trackName, "English") && str != null && StringsKt.contains(str, "cea-608", true)) {
            return trackName.concat(" (CC)");
        }
        return (!j_2.d(trackName, "English") || str == null || !StringsKt.contains(str, "-vtt", true)) ? trackName : trackName.concat(" (Subtitles)");
    }
}
