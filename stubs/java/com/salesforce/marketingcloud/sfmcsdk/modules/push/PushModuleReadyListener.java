package com.salesforce.marketingcloud.sfmcsdk.modules.push;

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;

/** Stand-in (see SFMCSdk): called with the push module once it is ready. */
public interface PushModuleReadyListener {

    void ready(PushModuleInterface module);

    default void ready(ModuleInterface module) {
        ready((PushModuleInterface) module);
    }
}
