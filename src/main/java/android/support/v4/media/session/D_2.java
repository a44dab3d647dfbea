/*
 * Subclass of C_2 whose overridden t builds the MediaSession by passing the given context and tag
 * to SessionFactory.create.
 */
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;

import compat.SessionFactory;

public final class D_2 extends C_2 {
    public D_2(Context context, String str) {
        super(context, str);
    }

    @Override
    public final MediaSession t(Context context, String tag) {
        return SessionFactory.create(context, tag);
    }
}
