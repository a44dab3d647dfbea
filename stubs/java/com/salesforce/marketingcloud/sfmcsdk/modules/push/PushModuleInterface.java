package com.salesforce.marketingcloud.sfmcsdk.modules.push;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;

/** Stand-in (see SFMCSdk): the push module. */
public class PushModuleInterface implements ModuleInterface {

    /**
     * The stub holds its own manager, which keeps only a flag. In the SDK this type is an
     * interface.
     */
    private final PushMessageManager pushMessageManager = new PushMessageManager();

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }
}
