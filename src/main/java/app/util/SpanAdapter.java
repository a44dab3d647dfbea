/*
 * SpanHandler that puts a GlyphSpan over each matched range. The SpannableWrapper is created
 * lazily on the first span that is added. Glyphs with flag bit 2 set, which SeparatorJoiner sets
 * on separator matches, are skipped, and handleSpan returns true in every case.
 */
package app.util;

import android.text.Spannable;
import android.text.SpannableString;

import textspans.SpanListener;

public final class SpanAdapter implements SpanHandler {
    public SpannableWrapper spannable;
    public final SpanListener listener;

    public SpanAdapter(SpannableWrapper spannableWrapper, SpanListener spanListener) {
        this.spannable = spannableWrapper;
        this.listener = spanListener;
    }

    @Override // app.util.SpanHandler
    public final Object getSpannable() {
        return this.spannable;
    }

    @Override // app.util.SpanHandler
    public final boolean handleSpan(CharSequence charSequence, int i, int i2, EmojiGlyph linkSpec) {
        if ((linkSpec.flags & 4) > 0) {
            return true;
        }
        if (this.spannable == null) {
            // Text that is already Spannable is wrapped in place; other text is copied into a new
            // SpannableString, and later spans go on that copy.
            Spannable spannable = charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence);
            this.spannable = new SpannableWrapper(spannable);
        }
        this.listener.getClass();
        GlyphSpan span = new GlyphSpan(linkSpec);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow over text inserted at
        // either edge.
        this.spannable.setSpan(span, i, i2, 33);
        return true;
    }
}
