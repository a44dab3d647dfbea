package org.zenvarix.model;

import com.google.firebase.messaging.j_2;

/**
 * Mutable holder of a content URL and a height. Both start unset, as null and 0.
 */
public final class QRCode {
    public static final int $stable = 0;
    private String contentUrl;
    private int height;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QRCode)) return false;

        QRCode that = (QRCode) other;

        if (!j_2.d(contentUrl, that.contentUrl)) return false;

        if (height != that.height) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // contentUrl must be set before hashing, because a null value is not guarded here.
        int result = contentUrl.hashCode();
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        String contentUrl = this.contentUrl;
        int height = this.height;

        return "QRCode(contentUrl=" + contentUrl + ", height=" + height + ")";
    }
}
