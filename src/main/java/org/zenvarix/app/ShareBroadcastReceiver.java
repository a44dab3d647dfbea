/*
 * Handles the result broadcast of a share chooser by reading Intent.EXTRA_CHOSEN_COMPONENT, the
 * target the user picked. The component's text is matched case-insensitively against "twitter",
 * then "instagram", then "facebook". The first match publishes a ContentShare to
 * shareManager.shareRequests, carrying the id of lastSharedItem's current value or null. That
 * match also records a "Social Share" analytics event. Any other target does nothing.
 * super.onReceive runs first, and shareManager must be set by then.
 */
package org.zenvarix.app;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;


import java.util.Hashtable;

import kotlin.text.StringsKt;

import io.reactivex.rxjava3.subjects.PublishSubject;
import app.playback.ShareViewModel;
import app.playback.AnalyticsTracker;
import app.playback.InjectedShareReceiver;

import org.zenvarix.model.ContentShare;
import org.zenvarix.model.Item;
import kotlin.jvm.internal.Intrinsics;

public final class ShareBroadcastReceiver extends InjectedShareReceiver
{
    /**
     * Must be assigned before onReceive reads it; if it is still null, the Kotlin
     * uninitialized-property exception is thrown.
     */
    public ShareViewModel shareManager;
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
        Intrinsics.checkNotNullParameter((Object)context, "context");
        Intrinsics.checkNotNullParameter((Object)intent, "intent");
        // The chosen-component extra exists only from API 22, so older versions skip everything.
        if (Build.VERSION.SDK_INT >= 22) {
            final BaseBundle extras = intent.getExtras();
            if (extras != null) {
                final Object value = extras.get("android.intent.extra.CHOSEN_COMPONENT");
                if (value != null) {
                    final ShareViewModel shareManager = this.shareManager;
                    if (shareManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("shareManager");
                        throw null;
                    }
                    // The extra is a ComponentName, whose toString includes both package and class
                    // name, so the substring tests below can match either.
                    final String string = value.toString();
                    final AnalyticsTracker analyticsManager = shareManager.analyticsManager;
                    final BehaviorSubject lastSharedItem = shareManager.lastSharedItem;
                    final PublishSubject shareRequests = shareManager.shareRequests;
                    // Branch order decides overlaps: a component containing both "twitter" and
                    // "facebook" counts as Twitter only. Matching ignores case, so "Twitter" also
                    // matches.
                    if (string != null && StringsKt.contains((CharSequence)string, (CharSequence)"twitter", true)) {
                        // BehaviorSubject.getValue is null when nothing has been emitted, and the
                        // share is then sent with a null id.
                        final Item item = (Item)lastSharedItem.getValue();
                        shareRequests.onNext(new ContentShare((item != null) ? item.getId() : null, "twitter"));
                        // Only a null check on analyticsManager; the tracking calls below are
                        // static.
                        analyticsManager.getClass();
                        final Hashtable<String, String> hashtable = new Hashtable<String, String>();
                        hashtable.put("events", "event10");
                        // The same table, already holding the "events" entry, is passed to both
                        // calls.
                        AnalyticsTracker.setVarPair(18, "Twitter", hashtable);
                        AnalyticsTracker.trackEvent("Social Share", hashtable);
                    }
                    else if (string != null && StringsKt.contains((CharSequence)string, (CharSequence)"instagram", true)) {
                        final Item item2 = (Item)lastSharedItem.getValue();
                        shareRequests.onNext(new ContentShare((item2 != null) ? item2.getId() : null, "instagram"));
                        analyticsManager.getClass();
                        final Hashtable<String, String> hashtable2 = new Hashtable<String, String>();
                        hashtable2.put("events", "event10");
                        AnalyticsTracker.setVarPair(18, "Instagram", hashtable2);
                        AnalyticsTracker.trackEvent("Social Share", hashtable2);
                    }
                    else if (string != null && StringsKt.contains((CharSequence)string, (CharSequence)"facebook", true)) {
                        final Item item3 = (Item)lastSharedItem.getValue();
                        shareRequests.onNext(new ContentShare((item3 != null) ? item3.getId() : null, "facebook"));
                        analyticsManager.getClass();
                        final Hashtable<String, String> hashtable3 = new Hashtable<String, String>();
                        hashtable3.put("events", "event10");
                        AnalyticsTracker.setVarPair(18, "Facebook", hashtable3);
                        AnalyticsTracker.trackEvent("Social Share", hashtable3);
                    }
                }
            }
        }
    }
}
