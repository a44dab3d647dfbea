/*
 * RegistrationCode carries a registration reply for a device: the device id, a code, and retry
 * interval and retry duration values. Each getter returns the raw field, so any of them may be
 * null.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationCode {

    /**
     * The JSON key "id" is stored as deviceId.
     */
    @Expose
    @SerializedName("id")
    private String deviceId;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("retryInterval")
    private Long retryInterval;

    @Expose
    @SerializedName("retryDuration")
    private Long retryDuration;

    public String getDeviceId() {
        return deviceId;
    }

    public String getCode() {
        return code;
    }

    public Long getRetryInterval() {
        return retryInterval;
    }

    public Long getRetryDuration() {
        return retryDuration;
    }

    @Override
    public String toString() {
        return "[RegistrationCode] " + getCode();
    }
}
