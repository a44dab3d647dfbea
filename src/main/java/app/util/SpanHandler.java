/*
 * Contract for handling one matched range [i, i2) of text along with its glyph.
 */
package app.util;

public interface SpanHandler {
    Object getSpannable();

    boolean handleSpan(CharSequence charSequence, int i, int i2, EmojiGlyph linkSpec);
}
