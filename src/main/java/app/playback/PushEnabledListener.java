/*
 * Applies a fixed push on/off choice to the push SDK once its push module reports ready. The
 * generic ready callback is handed to PushReadyDefaults.dispatchReady. The push-specific callback
 * enables push when the constructor flag is true and disables it otherwise.
 */
package app.playback;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

import app.push.PushReadyDefaults;
import kotlin.jvm.internal.Intrinsics;

public final class PushEnabledListener implements PushModuleReadyListener {
    /**
     * Set once at construction, so each listener instance always applies the same choice.
     */
    public final boolean enabled;

    public PushEnabledListener(boolean z) {
        this.enabled = z;
    }

    @Override
    public void ready(ModuleInterface moduleInterface) {
        PushReadyDefaults.dispatchReady(this, moduleInterface);
    }

    @Override
    public void ready(PushModuleInterface pushModuleInterface) {
        // A null module throws NullPointerException here, before the push manager is read.
        Intrinsics.checkNotNullParameter(pushModuleInterface, "it");
        boolean pushEnabled = this.enabled;
        PushMessageManager pushMessageManager = pushModuleInterface.getPushMessageManager();
        if (pushEnabled) {
            pushMessageManager.enablePush();
        } else {
            pushMessageManager.disablePush();
        }
    }
}
