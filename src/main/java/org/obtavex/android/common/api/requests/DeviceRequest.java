/*
 * Describes the device by an id, a normalized model type and the Android OS release. getDefault
 * builds one from the app's stored unique id, the given model description and
 * Build.VERSION.RELEASE.
 */
package org.obtavex.android.common.api.requests;

import android.content.Context;
import android.os.Build;

import org.obtavex.android.common.app.AppSettings;

public class DeviceRequest {
    final String id;
    final String type;
    final String firmwareVersion;

    public DeviceRequest(String id, String type, String firmwareVersion) {
        this.id = id;
        this.type = type;
        this.firmwareVersion = firmwareVersion;
    }

    public static DeviceRequest getDefault(Context context, String pnModelDesc) {
        // getUniqueId creates and persists a random UUID on first use, so this id stays the same
        // across calls.
        String id = AppSettings.getUniqueId(context);
        String type = pnModelDesc;
        // pnModelDesc must be non-null. Lowercasing and then removing all whitespace turns "Model
        // X 2" into "modelx2".
        type = type.toLowerCase();
        type = type.replaceAll("\\s+", ""); //remove spaces
        String firmwareVersion = Build.VERSION.RELEASE;
        return new DeviceRequest(id, type, firmwareVersion);
    }
}
