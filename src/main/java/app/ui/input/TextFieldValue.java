/*
 * Immutable value of a text field: annotated text, a selection and an optional composition range.
 * Each range is packed in a long, with the start in the high 32 bits and the end in the low 32
 * bits. The constructor bounds both ranges to 0..text length, so stored ranges never point past
 * the text. equals and hashCode use all three fields.
 */
package app.ui.input;

import ranges.TextUtil;

import packing.TextRanges;

import compat.Versions;


import textmodel.DownloadManager;

import textmodel.VideoData;
import kotlin.jvm.internal.Intrinsics;

public final class TextFieldValue {
    public final DownloadManager composition;
    public final VideoData annotatedText;
    public final long selection;

    static {
        int version = Versions.version;
    }

    public TextFieldValue(VideoData videoData, long selection, DownloadManager downloadManager) {
        this.annotatedText = videoData;

        DownloadManager downloadManagerC;
        String videoDataTrackType = videoData.text;
        int videoDataTrackTypeLength = videoDataTrackType.length();
        // Each end is bounded on its own, so a reversed range stays reversed. Example: start 2 and
        // end 9 on a 5-character text become 2..5, while 4..1 is kept unchanged.
        int start = (int) (selection >> 32);
        int min = TextUtil.coerceIn(start, 0, videoDataTrackTypeLength);
        int end = (int) (selection & 0xffffffffL);
        int min1 = TextUtil.coerceIn(end, 0, videoDataTrackTypeLength);
        // Repack only when clamping to the text length changed an end
        long jA = min != start || min1 != end ? TextRanges.pack(min, min1) : selection;
        // The composition goes through the same bounding against the text length; a null
        // composition stays null.
        if (downloadManager != null) {
            int length = videoDataTrackType.length();
            long jA1 = downloadManager.packed;
            int compositionStart = (int) (jA1 >> 32);
            int min2 = TextUtil.coerceIn(compositionStart, 0, length);
            int compositionEnd = (int) (jA1 & 0xffffffffL);
            int min3 = TextUtil.coerceIn(compositionEnd, 0, length);
            long packed = min2 != compositionStart || min3 != compositionEnd ? TextRanges.pack(min2, min3) : jA1;
            downloadManagerC = new DownloadManager(packed);
        } else {
            downloadManagerC = null;
        }
        this.composition = downloadManagerC;
        this.selection = jA;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean zAreEqual;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextFieldValue)) {
            return false;
        }
        TextFieldValue downloadStateHolder = (TextFieldValue) obj;
        if (this.selection != downloadStateHolder.selection || !Intrinsics.areEqual(this.composition, downloadStateHolder.composition) || !Intrinsics.areEqual(this.annotatedText, downloadStateHolder.annotatedText)) {
            zAreEqual = false;
        } else {
            zAreEqual = true;
        }
        return zAreEqual;
    }

    @Override
    public final int hashCode() {
        DownloadManager downloadManager = this.composition;
        long selection = this.selection;
        // Folds the selection's high and low halves together, adds 31 times the text's hash, and
        // multiplies the sum by 31. The composition's folded halves are added, or 0 when it is
        // null, so values that are equal by equals hash alike.
        int i1 = ((int) (selection ^ selection >>> 32) + (this.annotatedText.hashCode() * 31)) * 31;
        return i1 + ((downloadManager != null) ? (int) ((downloadManager.packed >>> 32) ^ downloadManager.packed) : 0);
    }

    @Override
    public final String toString() {
        // The selection is printed through DownloadManager.toString as a packed range, not as a
        // raw long.
        return "TextFieldValue(text='" + ((Object) this.annotatedText) + "', selection=" + ((Object) DownloadManager.toString(this.selection)) + ", composition=" + ((Object) this.composition) + ')';
    }
}
