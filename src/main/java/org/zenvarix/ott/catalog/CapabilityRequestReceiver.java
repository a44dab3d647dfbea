package org.zenvarix.ott.catalog;

import android.content.Context;
import android.content.Intent;

import capability.Capabilities;

import core.InjectingBroadcastReceiver;

/**
 * A broadcast receiver listening for capability requests from the Amazon launcher. It replies
 * with the activity the launcher should start: the video launcher when signed in, otherwise the
 * sign-in launcher.
 *
 * @property capabilities Provides the signed-in state.
 */
public final class CapabilityRequestReceiver extends InjectingBroadcastReceiver {
    public Capabilities capabilities;

    public CapabilityRequestReceiver() {
        super(1);
    }

    /**
     * Sends the capabilities broadcast back to the Amazon launcher.
     *
     * @param context The context the receiver is running in.
     * @param intent The received capability request.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Read only after super.onReceive; the field must be non-null by then or the signed-in
        // check throws.
        Capabilities capabilities = this.capabilities;
        Intent responseIntent = new Intent();
        // Delivery is limited to the launcher package.
        responseIntent.setPackage("com.amazon.tv.launcher");
        responseIntent.setAction("com.amazon.device.CAPABILITIES");
        // Exactly one of the play or sign-in extra sets is sent, chosen by the current signed-in
        // state.
        if (capabilities.session.signedIn) {
            responseIntent.putExtra("amazon.intent.extra.PLAY_INTENT_ACTION",
                "android.intent.action.VIEW");
            responseIntent.putExtra("amazon.intent.extra.PLAY_INTENT_PACKAGE", "org.obtavex.android");
            // The class is named by string, so renaming or moving the activity breaks this target
            // without a compile error.
            responseIntent.putExtra("amazon.intent.extra.PLAY_INTENT_CLASS",
                "org.zenvarix.ott.activity.OttLaunchVideoActivity");
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, so the activity starts in its own task.
            responseIntent.putExtra("amazon.intent.extra.PLAY_INTENT_FLAGS",
                0x10000000);
        } else {
            responseIntent.putExtra("amazon.intent.extra.SIGNIN_INTENT_ACTION",
                "android.intent.action.VIEW");
            responseIntent.putExtra("amazon.intent.extra.SIGNIN_INTENT_PACKAGE", "org.obtavex.android");
            responseIntent.putExtra("amazon.intent.extra.SIGNIN_INTENT_CLASS",
                "org.zenvarix.ott.activity.OttLaunchSignInActivity");
            responseIntent.putExtra("amazon.intent.extra.SIGNIN_INTENT_FLAGS",
                0x10000000);
        }
        responseIntent.putExtra("amazon.intent.extra.PARTNER_ID", "YOUR_PARTNER_ID");
        responseIntent.putExtra("amazon.intent.extra.DISPLAY_NAME", "StreamBox");
        context.sendBroadcast(responseIntent);
    }

}
