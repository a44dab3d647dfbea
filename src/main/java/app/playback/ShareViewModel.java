/*
 * Builds and launches an Android share for an Item. shareItem does nothing unless the item has
 * share info with a non-empty URL. It then records the item in lastSharedItem, appends tracking
 * query parameters to the URL, and starts either a chooser whose selection is reported to
 * ShareBroadcastReceiver or a plain send intent. The constructor also subscribes shareRequests
 * through MultiHandler(this, 4) on the io scheduler, with results delivered on the main thread to
 * the SHARE_ADD reporting lambdas.
 */
package app.playback;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;


import androidx.fragment.app.FragmentActivity;
import app.api.mapping.SearchRepository;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.text.StringsKt;
import app.ui.MultiHandler;
import org.zenvarix.app.ShareBroadcastReceiver;
import org.zenvarix.model.Content;
import org.zenvarix.model.Item;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class ShareViewModel {
    public final AnalyticsTracker analyticsManager;
    /**
     * Starts with an empty Item so subscribers always get a value; it is updated before each share
     * is launched.
     */
    public final BehaviorSubject lastSharedItem;
    public final SearchRepository repository;
    public final PublishSubject shareRequests;

    public ShareViewModel(SearchRepository searchRepository, AnalyticsTracker analyticsTracker) {
        Intrinsics.checkNotNullParameter(searchRepository, "repository");
        Intrinsics.checkNotNullParameter(analyticsTracker, "analyticsManager");
        this.repository = searchRepository;
        this.analyticsManager = analyticsTracker;
        this.lastSharedItem = BehaviorSubject.createDefault(Item.Companion.createEmpty());
        PublishSubject publishSubject = PublishSubject.create();
        this.shareRequests = publishSubject;
        DisposableKt.plusAssign(new CompositeDisposable(),
                SubscribersKt.subscribeBy(publishSubject.subscribeOn(Schedulers.io()).switchMap(new MultiHandler(this, 4))
                        .observeOn(AndroidSchedulers.mainThread()).hide(), ErrorReporterLambda.SHARE_ADD, LogStep.SHARE_ADD,
                        ErrorReporterLambda.SHARE_ADD_NEXT));
    }

    public final void shareItem(Item item, FragmentActivity activity) {
        // Returns quietly for a null item, missing share info, or a null or empty URL.
        if ((item != null ? item.getShareInfo() : null) != null) {
            String url = item.getShareInfo().getUrl();
            if (url != null && url.length() != 0) {
                this.lastSharedItem.onNext(item);
                // The suffix is the current year from the default Calendar, so the campaign tag
                // changes each year.
                String campaign = "&utm_campaign=share_" + Calendar.getInstance().get(1);
                Item parentItem = item.getPlayableItem();
                String contentType;
                // Order of checks: a playable item of type oneoff gives movie; otherwise a
                // category ending in Collection (case-sensitive) gives collection; otherwise the
                // content's own type, or show when the content or its type is null.
                if (Intrinsics.areEqual(parentItem != null ? parentItem.getType() : null, "oneoff")) {
                    contentType = "movie";
                } else if (StringsKt.endsWith(item.getCategory(), "Collection", false)) {
                    contentType = "collection";
                } else {
                    Content content = item.getContent();
                    if (content != null) {
                        contentType = content.getType();
                        if (contentType == null) {
                            contentType = "show";
                        }
                    } else {
                        contentType = "show";
                    }
                }
                String contentParam = "&utm_content=".concat(contentType);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // Picks the joiner so the URL stays well formed: a URL with no query gets
                // ?utm_source=…, and one that already has ?a=1 gets &utm_source=… after it.
                String separator = StringsKt.contains(item.getShareInfo().getUrl(), "?", false) ? "&" : "?";
                // The shared link carries the tracking parameters.
                intent.putExtra("android.intent.extra.TEXT",
                        item.getShareInfo().getUrl() + separator
                                + "utm_source=stationapp&utm_client=android&utm_medium=share" + campaign + contentParam);
                // The share template is sent as the subject line.
                intent.putExtra("android.intent.extra.SUBJECT", item.getShareInfo().getTemplate());
                intent.setType("text/plain");
                int sdkInt = Build.VERSION.SDK_INT;
                // The createChooser overload that takes an IntentSender exists only from API 22.
                // Older devices get the plain intent, and a null activity launches nothing on any
                // version.
                if (sdkInt >= 22 && activity != null) {
                    Intent receiverIntent = new Intent(activity, ShareBroadcastReceiver.class);
                    // From API 31 on the intent must be mutable (FLAG_MUTABLE | FLAG_UPDATE_CURRENT), so the
                    // chooser can fill in the chosen app.
                    PendingIntent pendingIntent = sdkInt >= 31
                            ? PendingIntent.getBroadcast(activity, 0, receiverIntent, 167772160)
                            : PendingIntent.getBroadcast(activity, 0, receiverIntent, 134217728);
                    // The chosen target is reported through the receiver's pending intent; the
                    // title comes from a string resource of the activity.
                    Intent chooser = Intent.createChooser(intent,
                            activity != null ? activity.getString(2132017716) : null,
                            pendingIntent.getIntentSender());
                    if (activity != null) {
                        activity.startActivity(chooser);
                    }
                } else if (activity != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }
}
