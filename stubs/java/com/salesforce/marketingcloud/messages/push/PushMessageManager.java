package com.salesforce.marketingcloud.messages.push;

/** Stand-in (see com.salesforce.marketingcloud.sfmcsdk.SFMCSdk): keeps whether push is on. */
public final class PushMessageManager {

    private boolean pushEnabled;

    public void enablePush() {
        pushEnabled = true;
    }

    public void disablePush() {
        pushEnabled = false;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }
}
