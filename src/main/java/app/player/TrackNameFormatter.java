/*
 * Adjusts ExoPlayer's default track labels for captions and subtitles. A text track whose default
 * name is empty or "unknown" is labelled "English". Any track named "English" then gets " (CC)" if
 * its MIME type contains cea-608, or " (Subtitles)" if it contains -vtt. Every other track keeps
 * the default name.
 */
package app.player;

import android.content.res.Resources;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.util.MimeTypes;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrackNameFormatter extends DefaultTrackNameProvider {
    public TrackNameFormatter(Resources resources) {
        super(resources);
    }

    @Override
    public String getTrackName(Format format) {
        Intrinsics.checkNotNullParameter(format, "format");
        String trackName = super.getTrackName(format);
        Intrinsics.checkNotNullExpressionValue(trackName, "getTrackName(...)");
        String str = format.sampleMimeType;
        // Case-insensitive; a text track named "Unknown" with any text MIME type becomes
        // "English".
        if ((trackName.length() == 0 || StringsKt.equals(trackName, "unknown", true)) && MimeTypes.getTrackType(str) == C.TRACK_TYPE_TEXT) {
            trackName = "English";
        }
        // cea-608 is checked first: application/cea-608 gives "English (CC)",
        // application/x-mp4-vtt gives "English (Subtitles)", and text/vtt, which lacks the hyphen,
        // stays "English".
        if (Intrinsics.areEqual(trackName, "English") && str != null && StringsKt.contains(str, "cea-608", true)) {
            return trackName.concat(" (CC)");
        }
        return (!Intrinsics.areEqual(trackName, "English") || str == null || !StringsKt.contains(str, "-vtt", true)) ? trackName : trackName.concat(" (Subtitles)");
    }
}
