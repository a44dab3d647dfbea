package com.salesforce.marketingcloud.sfmcsdk;

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

/**
 * Stand-in for the Salesforce Marketing Cloud SDK, which no registry here serves: only the members
 * the app calls. It keeps the contact (profile id) and the push state that the app gives it, and
 * sends nothing anywhere.
 */
public final class SFMCSdk {

    private static final SFMCSdk INSTANCE = new SFMCSdk();

    private final IdentityManager identity = new IdentityManager();
    private final PushModuleInterface push = new PushModuleInterface();

    public static void requestSdk(SFMCSdkReadyListener listener) {
        listener.ready(INSTANCE);
    }

    public IdentityManager getIdentity() {
        return identity;
    }

    public void mp(PushModuleReadyListener listener) {
        listener.ready(push);
    }
}
