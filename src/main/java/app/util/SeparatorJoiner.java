/*
 * Holds one separator string and uses it in three roles. It joins an iterable's elements with the
 * separator between them. As a SpanHandler it flags a matched span whose text equals the
 * separator. As an ObjectFactory its create throws ParseFailure built from the string.
 */
package app.util;

import android.text.TextUtils;

import construct.ObjectFactory;

import failures.ParseFailure;

import java.io.IOException;
import java.util.Iterator;

public final class SeparatorJoiner implements SpanHandler, ObjectFactory {
    public final String separator;

    /**
     * The int is ignored and, unlike the one-argument constructor, this one does not null-check
     * the string.
     */
    public SeparatorJoiner(String str, int i) {
        this.separator = str;
    }

    public SeparatorJoiner(String str) {
        str.getClass();
        this.separator = str;
    }

    @Override // construct.ObjectFactory
    public final Object create() {
        throw new ParseFailure(this.separator);
    }

    @Override // app.util.SpanHandler
    public final Object getSpannable() {
        return this;
    }

    @Override // app.util.SpanHandler
    public final boolean handleSpan(CharSequence charSequence, int i, int i2, EmojiGlyph linkSpec) {
        if (!TextUtils.equals(charSequence.subSequence(i, i2), this.separator)) {
            return true;
        }
        // Keeps only the two low bits and sets bit 2. Example: flags 11 becomes 3 | 4 = 7.
        // SpanAdapter skips any glyph with bit 2 set. It returns false on a match and true
        // otherwise.
        linkSpec.flags = 4 | (linkSpec.flags & 3);
        return false;
    }

    /**
     * The first element is written bare and each later one is preceded by the separator. Example:
     * "a", "b", 3 with ", " gives "a, b, 3". An empty iterator appends nothing; a null element
     * throws at getClass.
     */
    public final void appendJoined(StringBuilder sb, Iterator it) {
        try {
            if (it.hasNext()) {
                Object next = it.next();
                next.getClass();
                ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (it.hasNext()) {
                    ((Appendable) sb).append((CharSequence) this.separator);
                    Object next2 = it.next();
                    next2.getClass();
                    ((Appendable) sb).append(next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString());
                }
            }
        } catch (IOException e) {
            // Appending to a StringBuilder does not throw IOException, so this branch should not
            // run.
            throw new AssertionError(e);
        }
    }

    public final String join(Iterable iterable) {
        Iterator it = iterable.iterator();
        StringBuilder sb = new StringBuilder();
        appendJoined(sb, it);
        return sb.toString();
    }
}
