/*
 * Keeps the position of a walk through a TrieNode tree while an emoji sequence is matched: the
 * fixed root, the moving cursor, a count, the previous code point and a state that starts at 1.
 * shouldSkip reads the record at the cursor to decide whether the match stands.
 */
package app.util;

import flatbuffer.GlyphRecord;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EmojiSequenceCursor {
    public TrieNode cursor;
    public int count;
    public final TrieNode root;
    public final boolean checkVariation;
    public final int[] exceptions;
    public int prevCodePoint;
    public TrieNode current;
    public int state = 1;

    public EmojiSequenceCursor(TrieNode root, boolean checkVariation, int[] exceptions) {
        this.root = root;
        this.cursor = root;
        this.checkVariation = checkVariation;
        this.exceptions = exceptions;
    }

    /**
     * Puts the walk back at its start: state 1, cursor at root and count 0, the same values a new
     * instance has.
     */
    public final void reset() {
        state = 1;
        cursor = root;
        count = 0;
    }

    /**
     * Returns false only when field 6 is absent or zero, the previous code point is not U+FE0F,
     * and either variation checking is off or the value's first code point is in exceptions. In
     * every other case it returns true.
     */
    public final boolean shouldSkip() {
        GlyphRecord record = cursor.value.getRecord();
        int offset = record.fieldOffset(6);
        // 65039 is U+FE0F, the emoji presentation selector
        if ((offset == 0 || ((ByteBuffer) record.buffer).get(offset + record.start) == 0) && prevCodePoint != 65039) {
            if (!checkVariation) {
                return false;
            }
            int[] codepoints = exceptions;
            // binarySearch is only correct if exceptions is sorted ascending. A null array counts
            // as having no exceptions.
            if (codepoints != null && Arrays.binarySearch(codepoints, cursor.value.getCodepointAt(0)) >= 0) {
                return false;
            }
        }
        return true;
    }

}
