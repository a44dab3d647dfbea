package util;

import android.os.Parcel;

/** Writes a present nullable Boolean to a parcel: its presence flag, then the value (1 or 0). */
public final class ParcelValueWriter {
    private ParcelValueWriter() {
    }

    public static void writeIntAndBoolean(Parcel out, int flag, Boolean value) {
        out.writeInt(flag);
        out.writeInt(value ? 1 : 0);
    }
}
