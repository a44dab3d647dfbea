package app.push;

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

/**
 * The default method of PushModuleReadyListener as Kotlin compiled it (its DefaultImpls): the generic module
 * callback hands the module, the push module, to the push-typed callback.
 */
public final class PushReadyDefaults {
    private PushReadyDefaults() {
    }

    public static void dispatchReady(PushModuleReadyListener listener, ModuleInterface module) {
        listener.ready((PushModuleInterface) module);
    }
}
