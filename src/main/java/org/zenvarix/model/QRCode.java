/*
 * Turns a piece of text into a QR code image with ZXing and returns it as a base64 PNG data URI.
 * getImageUri does the real work; the rest is value equality over the text and the requested
 * height. The fields are not final, but no method here reassigns them.
 */
package org.zenvarix.model;

import android.graphics.Bitmap;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class QRCode {
    public static final int $stable = 0;
    private String contentUrl;
    private int height;

    public QRCode(String contentUrl, int height) {
        this.contentUrl = contentUrl;
        this.height = height;
    }

    /**
     * The QR code of contentUrl as an image of height x height pixels, given as a data: URI (a PNG) that
     * an image view loads without a network.
     */
    public String getImageUri() {
        // Sizes below 21 are raised to 21. A height of 0 or -5 still yields a 21 by 21 image,
        // while a height of 200 yields 200 by 200.
        int size = Math.max(height, 21);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(contentUrl, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            // ZXing's checked WriterException is rewrapped as an unchecked
            // IllegalArgumentException that names the content.
            throw new IllegalArgumentException("No QR code for " + contentUrl, e);
        }
        // The matrix is copied row by row into ARGB ints at index y*size+x, with set cells opaque
        // black and the rest opaque white. For example, in a 21-wide image the cell at x=3, y=2
        // lands at index 45.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The quality value of 100 has no effect for PNG, which is lossless. NO_WRAP keeps the
        // base64 on one line so the URI contains no line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QRCode)) return false;

        QRCode that = (QRCode) other;

        if (!Intrinsics.areEqual(contentUrl, that.contentUrl)) return false;

        if (height != that.height) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null contentUrl hashes as 0.
        int result = contentUrl == null ? 0 : contentUrl.hashCode();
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
