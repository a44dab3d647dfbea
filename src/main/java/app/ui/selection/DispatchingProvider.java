package app.ui.selection;

import com.airbnb.epoxy.EpoxyModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.zenvarix.controller.PageController;

/**
 * One class stands in for many callback interfaces. kind selects the behaviour in the methods that
 * switch on it, and the other methods act the same for every instance.
 *
 * The program uses it as the tab labeller of AccountFragment (kind 3) and as the span-size
 * callback of the page controller's models. R8 had merged into the same class the factories and
 * callbacks of library internals (Firebase component registrars, the datatransport event store's
 * SQL readers, sRGB transfer functions, ExoPlayer and Fresco helpers) and the Salesforce Marketing
 * Cloud notification-channel provider ("byu_notifications" for messages with a URL, else the SDK's
 * default channel); those need classes that are not on the class path (the Salesforce SDK is not
 * served) and no caller in the program creates them, so they are not part of this class.
 */
public final class DispatchingProvider implements TabLayoutMediator.TabConfigurationStrategy, EpoxyModel.SpanSizeOverrideCallback {
    // Selects which of the implemented callbacks this instance stands for.
    public final int kind;

    public DispatchingProvider(int i) {
        this.kind = i;
    }

    @Override
    public final int getSpanSize(int i, int j, int k) {
        // Kind 1 uses spanSize, and every other kind uses defaultSpanSize. PageController has
        // neither: both take the whole row (i is the total span count), as every page model does.
        switch (this.kind) {
            case 1:
                return i;
            default:
                return i;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        // Only positions 0, 1 and 2 get a title; any other position leaves the tab untouched.
        if (i == 0) {
            tab.setText("details");
            return;
        }
        if (i == 1) {
            tab.setText("settings");
        } else {
            if (i != 2) {
                return;
            }
            tab.setText("about");
        }
    }
}
