/*
 * Handles clicks on four preferences of the about screen, choosing the branch by the variant
 * number given at construction. Variants 0, 1 and 2 each open a link read from the fragment's
 * string resources with a VIEW intent. Any other variant opens this app's own store listing,
 * falling back to the web listing. The fragment is held only to read resources and to start
 * activities, and every branch reports the click as handled by returning true.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;


import java.util.Arrays;
import java.util.Locale;

import org.zenvarix.R;
import org.zenvarix.ui.AboutFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AboutPreferenceClickListener implements Preference.OnPreferenceClickListener {

    /**
     * Selects the branch in onPreferenceClick; any value other than 0, 1 or 2, including a
     * negative one, takes the store branch.
     */
    public final int variant;

    public final AboutFragment fragment;

    public AboutPreferenceClickListener(AboutFragment aboutFragment, int i) {
        this.variant = i;
        this.fragment = aboutFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int i = this.variant;
        AboutFragment aboutFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = AboutFragment.defaultValue;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                Intent intent = new Intent("android.intent.action.VIEW");
                // The resource string is parsed as the intent's data, so it must hold a complete
                // URI; the fragment itself starts the activity.
                intent.setData(Uri.parse(aboutFragment.getString(R.string.site_facebook)));
                aboutFragment.startActivity(intent);
                return true;
            case 1:
                int i3 = AboutFragment.defaultValue;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse(aboutFragment.getString(R.string.site_twitter)));
                aboutFragment.startActivity(intent2);
                return true;
            case 2:
                int i4 = AboutFragment.defaultValue;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                Intent intent3 = new Intent("android.intent.action.VIEW");
                intent3.setData(Uri.parse(aboutFragment.getString(R.string.site_insta)));
                aboutFragment.startActivity(intent3);
                return true;
            default:
                int i5 = AboutFragment.defaultValue;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                // A detached fragment has no context, so nothing opens, yet the click is still
                // reported as handled.
                Context context = aboutFragment.getContext();
                if (context != null) {
                    String packageName = context.getPackageName();
                    try {
                        // Tries the store app's URI scheme first, with this app's package name
                        // filled into the id parameter.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(String.format("market://details?id=%s", Arrays.copyOf(new Object[]{packageName}, 1)))).addFlags(1207959552));
                    } catch (ActivityNotFoundException notFound) {
                        // No store app installed: fall back to the web listing
                        try {
                            Object[] objArr = new Object[2];
                            objArr[0] = packageName;
                            // The web fallback puts the same package name in id and the device's
                            // default language code in the hl query parameter.
                            objArr[1] = Locale.getDefault().getLanguage();
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s&hl=%s", Arrays.copyOf(objArr, 2)))));
                        } catch (ActivityNotFoundException e) {
                            // When no activity takes the web URI either, the failure is only
                            // logged and the click still returns true.
                            e.printStackTrace();
                        }
                    }
                }
                return true;
        }
    }
}
