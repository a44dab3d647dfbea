/*
 * Holds the main screen's shared UI state as LiveData and turns one-shot trigger events into
 * updates of that state. Callers push values into the EventSubject triggers, and each trigger is
 * observed on the Android main thread and handed to a MainStateCallback that is built with a
 * different number for each trigger. Content requests first pass through switchMap, so only the
 * newest request's stream is followed. Views observe the fields directly or through the getter
 * aliases at the bottom, and navigateTo writes straight to navigationDestination without a
 * trigger.
 */
package org.zenvarix.ott.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.y0_2;

import app.viewmodel2.BaseViewModel;

import callbacks.MainStateCallback;
import callbacks.MainStateErrors;

import checks.NullChecks;

import core.CompletionCallbacks;
import core.ErrorCallbacks;

import navigation.Destination;

import app.api.mapping.ContentRepository;

import io.reactivex.rxjava3.core.Scheduler;

import subjects.EventSubject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public class MainStateViewModel extends BaseViewModel {

    public final ContentRepository viewRepository;
    public final MutableLiveData selectedMainTabIndex;
    public final MutableLiveData mainTabsFocused;
    public final MutableLiveData focusedMainTab;
    public final MutableLiveData poppedMainTab;
    public final MutableLiveData pageScrollRequest;
    public final MutableLiveData content;
    public final MutableLiveData mainTabsVisible;
    public final MutableLiveData selectedMainTab;
    public final MutableLiveData navigationDestination;
    public final MutableLiveData contentLoading;
    public final MutableLiveData contentError;
    /** The view that had the focus when back was pressed on a tab other than the first (OttMainActivity). */
    public final MutableLiveData backPressedFocus = new MutableLiveData();
    public final EventSubject triggerSelectMainTab;
    public final EventSubject triggerFocusOnMainTab;
    public final EventSubject triggerClearFocusOnMainTab;
    public final EventSubject triggerAnimatePopMainTab;
    public final EventSubject triggerGetContent;
    public final EventSubject triggerScrollPageToTop;
    public final EventSubject triggerDisplayMainTabs;

    public MainStateViewModel(ContentRepository viewRepository) {
        super();
        this.viewRepository = viewRepository;

        // A MutableLiveData built with a value, even null, counts as set, so an observer receives
        // that value as soon as it attaches; content, navigationDestination and the other
        // null-started fields therefore deliver null first, while backPressedFocus, built with no
        // value, delivers nothing until it is first set.
        this.selectedMainTabIndex = new MutableLiveData(0);
        Boolean bool = Boolean.FALSE;
        this.mainTabsFocused = new MutableLiveData(bool);
        this.focusedMainTab = new MutableLiveData((Object) null);
        this.poppedMainTab = new MutableLiveData((Object) null);
        this.pageScrollRequest = new MutableLiveData((Object) null);
        this.content = new MutableLiveData((Object) null);
        this.mainTabsVisible = new MutableLiveData(Boolean.TRUE);
        this.selectedMainTab = new MutableLiveData((Object) null);
        this.navigationDestination = new MutableLiveData((Object) null);
        this.contentLoading = new MutableLiveData(bool);
        this.contentError = new MutableLiveData((Object) null);

        // Trigger events
        this.triggerSelectMainTab = new EventSubject();
        this.triggerFocusOnMainTab = new EventSubject();
        this.triggerClearFocusOnMainTab = new EventSubject();
        this.triggerAnimatePopMainTab = new EventSubject();
        this.triggerGetContent = new EventSubject();
        this.triggerScrollPageToTop = new EventSubject();
        this.triggerDisplayMainTabs = new EventSubject();

        // All seven subscriptions use this scheduler, so every handler runs on the main thread,
        // which is the only thread where LiveData.setValue may be called.
        Scheduler subscribeOnScheduler = AndroidSchedulers.mainThread();

        // Each trigger is subscribed with an error handler, a completion handler and a next handler
        addDisposable(SubscribersKt.subscribeBy(NullChecks.requireValue(triggerSelectMainTab.observeOn(subscribeOnScheduler),
                "triggerSelectMainTab\n   \u2026d())\n            .share()"), MainStateErrors.selectMainTabError,
                CompletionCallbacks.selectMainTabComplete, new MainStateCallback(this, 4)));

        addDisposable(SubscribersKt.subscribeBy(NullChecks.requireValue(triggerFocusOnMainTab.observeOn(subscribeOnScheduler),
                "triggerFocusOnMainTab\n  \u2026d())\n            .share()"), MainStateErrors.focusOnMainTabError,
                CompletionCallbacks.focusOnMainTabComplete, new MainStateCallback(this, 5)));

        addDisposable(SubscribersKt.subscribeBy(NullChecks.requireValue(triggerClearFocusOnMainTab.observeOn(subscribeOnScheduler),
                "triggerClearFocusOnMainT\u2026d())\n            .share()"), MainStateErrors.clearFocusOnMainTabError,
                CompletionCallbacks.clearFocusOnMainTabComplete, new MainStateCallback(this, 6)));

        addDisposable(SubscribersKt.subscribeBy(NullChecks.requireValue(triggerAnimatePopMainTab.observeOn(subscribeOnScheduler),
                "triggerAnimatePopMainTab\u2026d())\n            .share()"), ErrorCallbacks.animatePopMainTabError,
                CompletionCallbacks.animatePopMainTabComplete, new MainStateCallback(this, 0)));

        addDisposable(SubscribersKt.subscribeBy(NullChecks.requireValue(triggerScrollPageToTop.observeOn(subscribeOnScheduler),
                "triggerScrollPageToTop\n \u2026d())\n            .share()"), MainStateErrors.scrollPageToTopError,
                CompletionCallbacks.scrollPageToTopComplete, new MainStateCallback(this, 1)));

        addDisposable(SubscribersKt.subscribeBy(NullChecks.requireValue(triggerDisplayMainTabs.observeOn(subscribeOnScheduler),
                "triggerDisplayMainTabs\n \u2026d())\n            .share()"), MainStateErrors.displayMainTabsError,
                CompletionCallbacks.displayMainTabsComplete, new MainStateCallback(this, 2)));

        // switchMap hands each triggerGetContent value to y0_2, which yields an inner stream, and
        // disposes the previous inner stream when a new value arrives, so an earlier slow load
        // cannot emit after a newer one has started. observeOn comes after switchMap, so only the
        // emitted results move to the main thread, not the work inside the inner stream.
        addDisposable(SubscribersKt.subscribeBy(NullChecks.requireValue(triggerGetContent.switchMap(new y0_2(this, 7)).observeOn(subscribeOnScheduler),
                "triggerGetContent\n      \u2026d())\n            .share()"), MainStateErrors.getContentError,
                CompletionCallbacks.getContentComplete, new MainStateCallback(this, 3)));
    }

    /**
     * setValue overwrites any destination not yet seen, and because LiveData keeps its last value,
     * an observer that attaches later still receives this destination. Calling it off the main
     * thread makes LiveData throw.
     */
    public final void navigateTo(Destination destination) {
        System.out.println("[AMAZON_DEBUG] MainStateViewModel.navigateTo: " + destination);
        this.navigationDestination.setValue(destination);
    }

    /** What the TV page (OttPageFragment) posts and observes, by its names: whether the main tabs show. */
    public final MutableLiveData getShowNavigation() {
        // Returns the very object held in mainTabsVisible, so a value posted through this getter
        // reaches observers of the field and the other way round; it starts at TRUE.
        return mainTabsVisible;
    }

    /** The index of the main tab (the page) chosen. */
    public final MutableLiveData getCurrentPage() {
        // Same object as selectedMainTabIndex, so it starts at 0.
        return selectedMainTabIndex;
    }

    /** A request to bring the current page back to its top. */
    public final MutableLiveData getRefreshRequest() {
        // Same object as pageScrollRequest, which starts at null, so an observer gets null once on
        // attaching, before any real request.
        return pageScrollRequest;
    }
}
