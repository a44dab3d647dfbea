/*
 * Packs one deferred action into a Runnable: an integer kind and three untyped arguments whose
 * meaning depends on the kind. run() casts the arguments for that kind and does the action, so
 * callers can hand varied work to executors and handlers without a class for each action. The
 * kinds cover emoji font loading, fragment transition steps, list-model resets, image producer
 * handoff, player and media event dispatch, session updates, stream writes, task chaining,
 * messaging intents, page carousel setup and HTTP callback delivery. Arguments that don't fit the
 * kind fail at the cast with ClassCastException.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.D0_2;
import androidx.fragment.app.I_2;
import androidx.fragment.app.p0_2;
import androidx.fragment.app.u0;
import androidx.fragment.app.w0_2;
import androidx.recyclerview.widget.RecyclerView;

import async.Checks;
import async.ReportExecutors;
import async.TaskForwarder;

import audio.AudioEventListener;

import app.function.Mapper;
import app.function.TriFunction;

import collect.ArrayFrozenList;
import collect.FrozenList;
import collect.ListBuilder;

import com.facebook.imagepipeline.producers.i0_2;
import com.google.android.gms.tasks.Task;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig;

import compat.BinarySearch;

import decoder.ReuseResult;

import diffing.ModelListDiffer;

import drm.SessionEvent;
import drm.SessionListener;

import http.HttpCall;
import http.HttpResponse;
import http.QueuedCall;
import http.ResponseCallback;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import loading.DraweeControllers;

import media.EventWindow;
import media.LoadData;
import media.MediaSourceListener;
import media.PeriodId;

import org.zenvarix.controller.PageController;

import pages.IndexedValue;

import app.coroutine.internal.IndexedPair;

import player.BasePlayerApi;
import player.PlayerApi;
import player.PlayerBridge;
import player.PlayerCore;
import player.TrackFormat;

import playerevents.EventCollector;
import playerevents.EventSink;
import playerevents.PeriodQueueTracker;

import render.FrameSettings;

import app.page.BannerScrollListener;

import session.EntryTable;
import session.Payload;
import session.SessionCallback;
import session.SessionEntry;
import session.SessionManager;
import session.SessionRegistry;
import session.SessionState;
import session.StreamWriter;

import startup.FontLoaderTask;

import taskutil.TaskSource;

import util.ListenerRef;

import video.VideoEventDispatcher;
import video.VideoEventListener;

import app.ui.item.PagerIndicatorView;
import app.ui.item.ShadedCarousel;
import kotlin.jvm.internal.Intrinsics;

public final class RunnableTask implements Runnable {
    /**
     * Kinds 0 to 21 each have their own case. Any other value, including negative ones, goes to
     * the default branch, which delivers an HTTP failure.
     */
    public final int kind;
    /**
     * The meaning of the three arguments is set entirely by kind. A branch that never dereferences
     * an argument accepts null for it.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public RunnableTask(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Looks up the font request config from the task's context through b_2.o. A null config
     * throws, and that throw is caught below like any other failure. The loader's executor is set
     * under the loader's lock before load is called. The callback is wrapped in
     * ShutdownAfterCallback, so the pool is shut down after either outcome.
     */
    private void initEmojiFromProvider() {
        FontLoaderTask task = (FontLoaderTask) this.first;
        DraweeControllers callback = (DraweeControllers) this.second;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
        task.getClass();
        try {
            FontRequestConfig config = com.facebook.imagepipeline.nativecode.b_2.o(task.context);
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontRequestLoader loader = (FontRequestLoader) config.loader;
            synchronized (loader.lock) {
                loader.executor = executor;
            }
            config.loader.load(new ShutdownAfterCallback(callback, executor));
        } catch (Throwable e) {
            callback.onLoadFailed(e);
            executor.shutdown();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object arg3 = this.third;
        Object arg2 = this.second;
        Object arg1 = this.first;
        switch (kind) {
            case 0:
                initEmojiFromProvider();
                return;
            case 1: {
                ViewGroup viewGroup = (ViewGroup) arg1;
                View view = (View) arg2;
                androidx.fragment.app.f_2 effect = (androidx.fragment.app.f_2) arg3;
                Intrinsics.checkNotNullParameter(viewGroup, "$container");
                Intrinsics.checkNotNullParameter(effect, "this$0");
                // Ends the container's transition for view first, then hands the effect to c on
                // the effect's c.a chain.
                viewGroup.endViewTransition(view);
                effect.c.a.c(effect);
                return;
            }
            case 2: {
                D0_2 inOperation = (D0_2) arg1;
                D0_2 outOperation = (D0_2) arg2;
                androidx.fragment.app.n_2 controller = (androidx.fragment.app.n_2) arg3;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                I_2 inFragment = inOperation.c;
                I_2 outFragment = outOperation.c;
                // Reversed chooses the fragment whose getEnterTransitionCallback is read: the
                // outgoing one when set, the incoming one otherwise.
                boolean reversed = controller.o;
                androidx.collection.f_2 sharedElements = controller.n;
                u0 transitionImpl = p0_2.a;
                Intrinsics.checkNotNullParameter(inFragment, "inFragment");
                Intrinsics.checkNotNullParameter(outFragment, "outFragment");
                Intrinsics.checkNotNullParameter(sharedElements, "sharedElements");
                if (reversed) {
                    outFragment.getEnterTransitionCallback();
                } else {
                    inFragment.getEnterTransitionCallback();
                }
                return;
            }
            case 3: {
                w0_2 impl = (w0_2) arg1;
                View view = (View) arg2;
                Rect rect = (Rect) arg3;
                Intrinsics.checkNotNullParameter(impl, "$impl");
                Intrinsics.checkNotNullParameter(rect, "$lastInEpicenterRect");
                // impl is only null-checked; the static j is what receives the rect and the view.
                w0_2.j(rect, view);
                return;
            }
            case 4: {
                ModelListDiffer differ = (ModelListDiffer) arg1;
                List list = (List) arg2;
                List list2 = (List) arg3;
                Intrinsics.checkNotNullParameter(differ, "this$0");
                Intrinsics.checkNotNullParameter(list, "$currentList");
                Intrinsics.checkNotNullParameter(list2, "$initialModels");
                // The check runs under the differ's monitor and compares by reference. The models
                // are replaced with initialModels only if listHolder still holds the same list
                // object captured when this task was made. If a newer list has been submitted
                // since then, this reset does nothing.
                synchronized (differ) {
                    if (differ.listHolder.get() == list) {
                        differ.models.clear();
                        differ.models.addAll(list2);
                    }
                }
                return;
            }
            case 5: {
                com.facebook.imagepipeline.producers.p_2 producer = (com.facebook.imagepipeline.producers.p_2) arg1;
                com.facebook.imagepipeline.producers.c_2 consumer = (com.facebook.imagepipeline.producers.c_2) arg2;
                i0_2 context = (i0_2) arg3;
                Intrinsics.checkNotNullParameter(producer, "this$0");
                Intrinsics.checkNotNullParameter(consumer, "$consumer");
                Intrinsics.checkNotNullParameter(context, "$context");
                // Forwards consumer and context to a on the producer's b field.
                producer.b.a(consumer, context);
                return;
            }
            case 6: {
                PlayerBridge bridge = (PlayerBridge) arg1;
                ListBuilder builder = (ListBuilder) arg2;
                PeriodId readingPeriod = (PeriodId) arg3;
                bridge.getClass();
                ArrayFrozenList periods = builder.build();
                EventCollector collector = (EventCollector) bridge.collector;
                PlayerApi player = collector.player;
                player.getClass();
                PeriodQueueTracker tracker = collector.queueTracker;
                tracker.getClass();
                // The queue is always replaced with a frozen copy of the built periods. The
                // playing and reading periods change only when that list is non-empty. Example:
                // periods [A, B] with readingPeriod B sets playing to A and reading to B; an empty
                // list leaves both as they were.
                tracker.queue = FrozenList.copyOf(periods);
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = (PeriodId) periods.get(0);
                    // When the list is non-empty, readingPeriod must not be null; getClass throws
                    // NullPointerException on null.
                    readingPeriod.getClass();
                    tracker.readingPeriod = readingPeriod;
                }
                // The current period is computed only if none is set yet, so an existing one
                // survives a queue update. The timeline update after this runs in every case.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, tracker.queue, tracker.playingPeriod, tracker.period);
                }
                tracker.update(((BasePlayerApi) player).currentTimeline());
                return;
            }
            case 7: {
                ListenerRef ref = (ListenerRef) arg1;
                Pair pair = (Pair) arg2;
                Exception error = (Exception) arg3;
                EventSink sink = ((PlayerCore) ref.listener).eventSink;
                // pair.first holds the window index as an Integer, and unboxing a null throws.
                // pair.second holds the period.
                int intValue = ((Integer) pair.first).intValue();
                PeriodId periodId = (PeriodId) pair.second;
                ((EventCollector) sink).onSessionError(intValue, periodId, error);
                return;
            }
            case 8: {
                ListenerRef ref = (ListenerRef) arg1;
                TrackFormat format = (TrackFormat) arg2;
                ReuseResult reuse = (ReuseResult) arg3;
                AudioEventListener listener = (AudioEventListener) ref.listener;
                int apiLevel = BinarySearch.apiLevel;
                listener.getClass();
                ((AudioEventListener) ref.listener).onInputFormatChanged(format, reuse);
                return;
            }
            case 9: {
                SessionEvent event = (SessionEvent) arg1;
                SessionListener listener = (SessionListener) arg2;
                Exception error = (Exception) arg3;
                // Passes the event's window index and period with the error straight to the
                // listener.
                listener.onSessionError(event.windowIndex, event.periodId, error);
                return;
            }
            case 10: {
                EventWindow eventWindow = (EventWindow) arg1;
                MediaSourceListener listener = (MediaSourceListener) arg2;
                LoadData data = (LoadData) arg3;
                // Passes the event window's index and period with the load data to the media
                // source listener.
                listener.onLoadEvent(eventWindow.windowIndex, eventWindow.periodId, data);
                return;
            }
            case 11: {
                Checks.check(((ListenerRef) arg1).listener);
                int count = FrameSettings.count;
                throw null;
            }
            case 12: {
                SessionCallback callback = (SessionCallback) arg1;
                String str = (String) arg2;
                SessionEntry entry = (SessionEntry) arg3;
                SessionState state = (SessionState) callback.host.delegate;
                // The session id is stored on the state before anything else, whether or not the
                // entry carries a payload.
                state.sessionId = str;
                Payload payload = entry.getPayload();
                SessionManager manager = state.manager;
                // Only an entry with a payload is put into the registry's map under its integer id
                // and marks the manager dirty. refresh runs in both cases.
                if (payload != null) {
                    SessionRegistry registry = manager.registry;
                    int id = entry.getId();
                    EntryTable entries = registry.entries;
                    Integer key = id;
                    entries.map.put(key, payload);
                    manager.dirty = true;
                }
                manager.refresh();
                return;
            }
            case 13: {
                StreamWriter writer = (StreamWriter) arg1;
                byte[] bytes = (byte[]) arg2;
                writer.getClass();
                // Write failures never propagate. Any Exception is caught, and the branch returns
                // whether or not the session is closed.
                try {
                    writer.output.write(bytes);
                    return;
                } catch (Exception ignored) {
                    if (writer.session.closed) {
                        return;
                    }
                    writer.session.log.getClass();
                    return;
                }
            }
            case 14: {
                VideoEventDispatcher dispatcher = (VideoEventDispatcher) arg1;
                TrackFormat format = (TrackFormat) arg2;
                ReuseResult reuse = (ReuseResult) arg3;
                dispatcher.getClass();
                int apiLevel = BinarySearch.apiLevel;
                VideoEventListener listener = dispatcher.listener;
                listener.getClass();
                listener.onVideoFormatChanged(format, reuse);
                return;
            }
            case 15: {
                Callable callable = (Callable) arg1;
                Executor executor = (Executor) arg2;
                TaskSource source = (TaskSource) arg3;
                ExecutorService executorService = ReportExecutors.executor;
                try {
                    ((Task) callable.call()).f(executor, new TaskForwarder(2, source));
                    return;
                } catch (Exception e) {
                    source.fail(e);
                    return;
                }
            }
            case 16: {
                com.google.firebase.messaging.h_2 service = (com.google.firebase.messaging.h_2) arg1;
                Intent intent = (Intent) arg2;
                TaskSource source = (TaskSource) arg3;
                int flags = com.google.firebase.messaging.h_2.d;
                service.getClass();
                try {
                    service.handleIntent(intent);
                    return;
                } finally {
                    source.complete(null);
                }
            }
            case 17:
                SFMCSdk.Companion.a((SFMCSdkModuleConfig) arg1, (Mapper) arg2, (Context) arg3);
                return;
            case 18:
                PageController.attachIndicator((PageController) arg1, (IndexedValue) arg2, (PagerIndicatorView) arg3);
                return;
            case 19: {
                PageController pageController = (PageController) arg1;
                IndexedValue indexedValue = (IndexedValue) arg2;
                RecyclerView recyclerView = (ShadedCarousel) arg3;
                Intrinsics.checkNotNullParameter(pageController, "this$0");
                Intrinsics.checkNotNullParameter(indexedValue, "$container");
                // Records the carousel under the container's index, then passes a
                // BannerScrollListener for the same page and container to the carousel's h.
                pageController.visibleBannerCarousels.add(new IndexedPair(indexedValue.index, recyclerView));
                recyclerView.h(new BannerScrollListener(pageController, indexedValue));
                return;
            }
            case 20: {
                TriFunction triFunction = (TriFunction) arg1;
                List list3 = (List) arg2;
                byte[] bArr2 = (byte[]) arg3;
                Intrinsics.checkNotNullParameter(triFunction, "$listener");
                Intrinsics.checkNotNullParameter(list3, "$keys");
                // Listener and keys are null-checked but the bytes are not. The third argument to
                // apply is always null here.
                triFunction.apply(list3, bArr2, null);
                return;
            }
            case 21: {
                QueuedCall queued = (QueuedCall) arg1;
                ResponseCallback callback = (ResponseCallback) arg2;
                HttpResponse response = (HttpResponse) arg3;
                HttpCall call = (HttpCall) queued.call;
                // Cancellation is checked at delivery time. A call canceled after its response
                // arrived still reports onFailure with an IOException whose message is "Canceled",
                // and the response is not delivered.
                if (call.state.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    callback.onResponse(call, response);
                    return;
                }
            }
            // Runs for kind 22 and for any other unmatched kind; it hands the throwable to
            // onFailure for the queued call.
            default: {
                QueuedCall queued = (QueuedCall) arg1;
                ResponseCallback callback = (ResponseCallback) arg2;
                Throwable th = (Throwable) arg3;
                callback.onFailure((HttpCall) queued.call, th);
                return;
            }
        }
    }
}
