/*
 * A single field d holds whatever object the chosen constructor or caller supplies, and each
 * role's methods cast d to the type that role needs. The roles are a content provider client for
 * font queries, an ActionMenuView or pager controller for UI callbacks, an animation factory or
 * frame cache, a pointer history map, a task, a subscriber owner, a Handler2 for validation
 * errors, and an r_2 output for protobuf field writes. An instance works only through the methods
 * that match what d holds; the others fail on their cast. Two roles keep state across calls: g
 * reads and rewrites the pointer history in d, and n completes the task in d exactly once.
 */
package android.support.v4.media.session;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.b_2;
import androidx.datastore.preferences.protobuf.j_2;
import androidx.datastore.preferences.protobuf.k0_2;
import androidx.datastore.preferences.protobuf.r_2;
import androidx.viewpager2.widget.ViewPager2;

import accessibility.Listener;

import actionbar.ToolbarMenuClicker;

import animation.BackendProvider;
import animation.DrawableBackend;
import animation.FrameSource;

import cache.FrameCache;

import callbacks.Subscriber;

import checks.Checks;

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.google.firebase.messaging.t_2;

import compat.ViewControllerApi30;
import compat.ViewControllerLegacy;

import enums.EnumOrdinals;

import app.audio.ErrorEvent;

import font.FontEntry;

import handler.Handler2;

import image.AnimatedResult;

import menu.MenuCallback;
import menu.MenuModel;

import node.LayoutPositionMapper;

import observers.OwnerObserver;

import paging.PagerController;

import parcel.ParcelValueWriter;

import pointer.PointerChange;
import pointer.PointerEventBatch;
import pointer.PointerHistory;
import pointer.PointerInput;
import pointer.PointerSample;
import pointer.PositionMapper;

import provider.ProviderQuery;

import reference.FrameReference;

import tasks.SimpleTask;

import typeface.FontStyleReader;

import util.DrawableUtil;

import widget.MenuItemClickHandler;
import widget.PlayHistoryManager;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

// Shared implementation behind several small callbacks; which role it plays depends on the held object.
public class E_2 implements MenuCallback, MenuItemClickHandler, FontStyleReader, ProviderQuery, OwnerObserver, Listener, FrameSource, BackendProvider {
    /**
     * Set by one constructor and never reassigned here, so the constructor or caller picks the
     * role; a method cast against another role's object throws ClassCastException.
     */
    public Object d;

    public E_2(int kind) {
        this.d = new AtomicBoolean(false);
    }

    // kind 22 holds an audio attributes builder, 24 a task, anything else a pointer history map
    public E_2(int kind, int ignored) {
        if (kind != 22) {
            if (kind != 24) {
                d = new androidx.collection.k_2(null);
            } else {
                d = new SimpleTask();
            }
        } else {
            this.d = new AudioAttributes.Builder();
        }
    }

    public E_2() {
        d = new AtomicInteger(0);
    }

    public E_2(Object d) {
        this.d = d;
    }

    /**
     * From API 30 the view is wrapped in ViewControllerApi30, with its view field also set
     * explicitly after construction; older releases use ViewControllerLegacy.
     */
    public E_2(View view) {
        super();
        if (Build.VERSION.SDK_INT >= 30) {
            ViewControllerApi30 controller = new ViewControllerApi30(view);
            controller.view = view;
            this.d = controller;
        } else {
            this.d = new ViewControllerLegacy(view);
        }
    }

    public E_2(int first, int second, int third) {
    }

    /**
     * The detector is built with a null handler argument, so the handler choice is left to
     * GestureDetector.
     */
    public E_2(Context context, GestureDetector.SimpleOnGestureListener listener) {
        super();
        this.d = new GestureDetector(context, listener, null);
    }

    /**
     * Does nothing when d is null, so an instance that never received a client can be closed
     * without error.
     */
    @Override
    public final void close() {
        if (this.d != null) {
            ((ContentProviderClient) this.d).release();
        }
    }

    /**
     * The DrawableUtil is created on the factory's g field only on first use and reused
     * afterwards, so every backend from the same factory shares one instance; the factory's d
     * value is passed along with it.
     */
    @Override
    public final DrawableBackend a(AnimatedResult result, Rect bounds) {
        AnimatedFactoryV2Impl factory = (AnimatedFactoryV2Impl) this.d;
        if (factory.g == null) {
            factory.g = new DrawableUtil();
        }

        DrawableUtil drawableUtil = factory.g;
        return new DrawableBackend(drawableUtil, result, bounds, ((AnimatedFactoryV2Impl) this.d).d);
    }

    /**
     * style must be a FontEntry, otherwise the cast throws; the weight is returned unchanged.
     */
    @Override
    public final int i(Object style) {
        return ((FontEntry) style).weight;
    }

    /**
     * Fetches the frame at index from the cache's store; d must be a FrameCache.
     */
    @Override
    public final FrameReference l(int index) {
        return ((FrameCache) this.d).store.getFrame(index);
    }

    @Override
    public final void j(Object value) {
        Checks.reject(value);
        throw null;
    }

    /**
     * Same FontEntry cast rule as i; returns its italic flag.
     */
    @Override
    public final boolean k(Object style) {
        return ((FontEntry) style).italic;
    }

    /**
     * Returns false when the menu view has no D listener. Otherwise the item counts as handled if
     * the toolbar's J accepts it; failing that, it is handed to the L clicker's window callback
     * with feature id 0. For example, J rejecting the item and L being null gives false, while J
     * rejecting it and the callback returning true gives true.
     */
    @Override
    public final boolean c(MenuModel menuModel, MenuItem item) {
        ActionMenuView menuView = (ActionMenuView) this.d;
        boolean handled = false;
        if (menuView.D != null) {
            E_2 listener = (E_2) menuView.D;
            if (!((Toolbar) listener.d).J.a(item)) {
                PlayHistoryManager clickListener = ((Toolbar) listener.d).L;
                if (clickListener == null || !((ToolbarMenuClicker) clickListener).owner.windowCallback.onMenuItemSelected(0, item)) {
                    return handled;
                }
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Forwards the menu model to the view's y callback only when one is set; otherwise the call is
     * dropped.
     */
    @Override
    public final void h(MenuModel menuModel) {
        MenuCallback callback = ((ActionMenuView) this.d).y;
        if (callback != null) {
            callback.h(menuModel);
        }
    }

    /**
     * The next index comes from the passed view's current item, but the move is applied to the
     * controller's own pager, and only while its u flag is set: item 2 leads to b(3, true).
     * Returns true whether or not a move happened.
     */
    @Override
    public final boolean f(View view) {
        ViewPager2 current = (ViewPager2) view;
        PagerController controller = (PagerController) this.d;
        int nextItem = current.getCurrentItem() + 1;
        ViewPager2 target = controller.viewPager;
        if (target.u) {
            target.b(nextItem, true);
        }

        return true;
    }

    @Override
    public final void u(androidx.lifecycle.w_2 owner) {
    }

    /**
     * Returns null both when no client is held and when the provider call throws RemoteException,
     * which is logged, so callers cannot tell the two apart. The selection is fixed as "query = ?"
     * and its value comes from selectionArgs.
     */
    @Override
    public final Cursor d(Uri uri, String[] projection, String[] selectionArgs) {
        if (this.d == null) {
            return null;
        }

        try {
            return ((ContentProviderClient) this.d).query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Wraps the message in an ErrorEvent titled "Invalid input data"; when d is null the event is
     * dropped without notice.
     */
    public final void b(String message) {
        ErrorEvent event = new ErrorEvent("Invalid input data", message);
        Handler2 handler = (Handler2) this.d;
        if (handler != null) {
            handler.handle(event);
        }
    }

    /**
     * Turns one batch of samples into PointerChange entries keyed by pointer id, pairing each
     * sample with what d remembered for that id from earlier batches. d must be the k_2 built by
     * the two-int constructor, and mapper must be a LayoutPositionMapper.
     */
    public final PointerEventBatch g(PointerInput input, PositionMapper mapper) {
        List samples = input.samples;
        androidx.collection.k_2 changes = new androidx.collection.k_2(samples.size());
        int count = samples.size();
        for (int index = 0; index < count; ++index) {
            PointerSample sample = (PointerSample) samples.get(index);
            // The history lookup by id has to happen before this sample updates the history
            // further down, or the change would compare the sample with itself.
            PointerHistory previous = (PointerHistory) ((androidx.collection.k_2) this.d).f(sample.id);
            long previousUptime;
            long previousPosition;
            boolean previousDown;
            // For a pointer with no history, the previous uptime and position copy the current
            // sample and previousDown is false, so the change shows no movement and a fresh press.
            if (previous == null) {
                previousUptime = sample.uptime;
                previousPosition = sample.position;
                previousDown = false;
            } else {
                // History keeps screen coordinates and converts them to local ones only now, so
                // the previous position reflects the mapper's layout at the time of this batch.
                previousPosition = ((LayoutPositionMapper) mapper).toLocal(previous.screenPosition);
                previousUptime = previous.uptime;
                previousDown = previous.down;
            }

            long scrollDelta = sample.scrollDelta;
            long originalPosition = sample.originalPosition;
            changes.k(sample.id, new PointerChange(sample.id, sample.uptime, sample.position, sample.down, sample.pressure, previousUptime, previousPosition, previousDown, sample.type, sample.historical, scrollDelta, originalPosition));
            long id = sample.id;
            // Down samples give k a new history entry for the id; any other sample calls n with
            // the id instead, so the next sample for it takes the no-history branch.
            if (sample.down) {
                androidx.collection.k_2 history = (androidx.collection.k_2) this.d;
                history.k(id, new PointerHistory(sample.uptime, sample.screenPosition, sample.down));
            } else {
                ((androidx.collection.k_2) this.d).n(id);
            }
        }

        return new PointerEventBatch(changes, input);
    }

    /**
     * Fails the task in d with the exception. Only the first completion wins; any later call
     * throws IllegalStateException.
     */
    public final void n(Exception exception) {
        SimpleTask task = (SimpleTask) this.d;
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.error = exception;
                // complete and error are set before notifyAll, so waiters woken on the lock
                // already see the finished state; completion callbacks are dispatched while the
                // lock is still held.
                task.lock.notifyAll();
                task.dispatchCompletion();
                return;
            }
        }
        // Reached only when the task was already complete; the exception is thrown after the
        // synchronized block has released the lock.
        throw new IllegalStateException("Cannot set the error on a completed task.");
    }

    /**
     * Adds or removes the subscriber in the owner's g set while holding the owner's monitor. Being
     * a LinkedHashSet, adding a duplicate or removing an absent subscriber leaves the set
     * unchanged.
     */
    public final void e(Object listener, boolean add) {
        Subscriber subscriber = (Subscriber) listener;
        t_2 owner = (t_2) this.d;
        synchronized (owner) {
            if (add) {
                ((LinkedHashSet) owner.g).add(subscriber);
            } else {
                ((LinkedHashSet) owner.g).remove(subscriber);
            }
        }
    }

    /**
     * Checks only the fields named in keys, in order, and stops at the first failure, which is
     * reported through b before false is returned. A null map fails at once; an empty keys array
     * passes.
     */
    public final boolean o(HashMap params, String[] keys) {
        if (params == null) {
            this.b("Data cannot be null");
            return false;
        }

        // Each key is turned into an ordinal through ParcelValueWriter.fromName and
        // EnumOrdinals.ordinal. Ordinals 0 to 9 each check one fixed map entry, and any other
        // ordinal is rejected with the key in the message.
        for (String key : keys) {
            switch (EnumOrdinals.ordinal(ParcelValueWriter.fromName(key))) {
                case 0:
                    // Text fields must be present, a non-null String and not empty. A key present
                    // with a null value fails the type check rather than the presence check:
                    // videoId mapped to null or to 42 both give "must be a String".
                    if (!params.containsKey("videoId")) {
                        this.b("The ID for the main video must be specified.");
                        return false;
                    }
                    if (params.get("videoId") != null && params.get("videoId") instanceof String) {
                        if (((String) params.get("videoId")).equals("")) {
                            this.b("The ID for the main video cannot be an empty string.");
                            return false;
                        }
                        break;
                    }
                    this.b("The ID for the main video must be a String.");
                    return false;
                case 1:
                    if (!params.containsKey("playerName")) {
                        this.b("The player name for the main video must be specified.");
                        return false;
                    }
                    if (params.get("playerName") != null && params.get("playerName") instanceof String) {
                        if (((String) params.get("playerName")).equals("")) {
                            this.b("The player name for the main video cannot be an empty string.");
                            return false;
                        }
                        break;
                    }
                    this.b("The player name for the main video must be a String.");
                    return false;
                case 2:
                    if (!params.containsKey("videoLength")) {
                        this.b("The length of the main video must be specified.");
                        return false;
                    }
                    // Numeric fields only need to be a non-null Number of any subtype; no range or
                    // sign is checked.
                    if (params.get("videoLength") != null && params.get("videoLength") instanceof Number) {
                        break;
                    }
                    this.b("The length of the main video must be a Number.");
                    return false;
                case 3:
                    if (!params.containsKey("streamType")) {
                        this.b("The stream type for the main video must be specified.");
                        return false;
                    }
                    if (params.get("streamType") != null && params.get("streamType") instanceof String) {
                        if (((String) params.get("streamType")).equals("")) {
                            this.b("The stream type for the main video cannot be an empty string.");
                            return false;
                        }
                        break;
                    }
                    this.b("The stream type for the main video must be a String.");
                    return false;
                case 4:
                    if (!params.containsKey("podPlayerName")) {
                        this.b("The player name for the ad-break must be specified.");
                        return false;
                    }
                    if (params.get("podPlayerName") != null && params.get("podPlayerName") instanceof String) {
                        if (((String) params.get("podPlayerName")).equals("")) {
                            this.b("The player name for the ad-break cannot be an empty string.");
                            return false;
                        }
                        break;
                    }
                    this.b("The player name for the ad-break must be a String.");
                    return false;
                case 5:
                    if (!params.containsKey("podPosition")) {
                        this.b("Position (index) of the ad-break must be specified.");
                        return false;
                    }
                    if (params.get("podPosition") != null && params.get("podPosition") instanceof Number) {
                        break;
                    }
                    this.b("Position (index) of the ad-break must be a Number.");
                    return false;
                case 6:
                    if (!params.containsKey("adId")) {
                        this.b("The ad ID must be specified.");
                        return false;
                    }
                    if (params.get("adId") != null && params.get("adId") instanceof String) {
                        if (((String) params.get("adId")).equals("")) {
                            this.b("The ad ID cannot be an empty string.");
                            return false;
                        }
                        break;
                    }
                    this.b("The ad ID must be a String.");
                    return false;
                case 7:
                    if (!params.containsKey("adLength")) {
                        this.b("The length of the ad must be specified.");
                        return false;
                    }
                    if (params.get("adLength") != null && params.get("adLength") instanceof Number) {
                        break;
                    }
                    this.b("The length of the ad must be a Number.");
                    return false;
                case 8:
                    if (!params.containsKey("adPosition")) {
                        this.b("Position (index) of the ad must be specified.");
                        return false;
                    }
                    if (params.get("adPosition") != null && params.get("adPosition") instanceof Number) {
                        break;
                    }
                    this.b("Position (index) of the ad must be a Number.");
                    return false;
                case 9:
                    if (!params.containsKey("mediaType")) {
                        this.b("Media type must be specified.");
                        return false;
                    }
                    if (params.get("mediaType") != null && params.get("mediaType") instanceof String) {
                        if (((String) params.get("mediaType")).equals("")) {
                            this.b("Media type cannot be an empty string.");
                            return false;
                        }
                        break;
                    }
                    this.b("Media type must be a String.");
                    return false;
                // Any unrecognised key fails the whole call, even when every earlier key passed.
                default:
                    this.b("Unable to validate unknown parameter: ".concat(key));
                    return false;
            }
        }
        return true;
    }

    /**
     * The writer methods from here on need d to be an r_2. Methods whose value is a long or double
     * take the value first and the field number second; the others take the field number first.
     */
    public final void p(int field, boolean value) {
        ((r_2) this.d).C(field, value);
    }

    public final void q(int field, j_2 value) {
        ((r_2) this.d).E(field, value);
    }

    public final void r(double value, int field) {
        r_2 output = (r_2) this.d;
        output.I(Double.doubleToRawLongBits(value), field);
    }

    public final void B(int field, int value) {
        ((r_2) this.d).G(field, value);
    }

    public final void t(int field, int value) {
        ((r_2) this.d).G(field, value);
    }

    public final void G(long value, int field) {
        ((r_2) this.d).T(value, field);
    }

    /**
     * The float's raw bits go through the same G call that B and t use for plain ints.
     */
    public final void w(int field, float value) {
        ((r_2) this.d).G(field, Float.floatToRawIntBits(value));
    }

    /**
     * The tag with 4 must come after schema.f has written into the writer's c, so the nested
     * fields land between the two tags; value must be a b_2.
     */
    public final void x(int field, k0_2 schema, Object value) {
        r_2 output = (r_2) this.d;
        b_2 message = (b_2) value;
        // group start and end tags around the nested message
        output.Q(field, 3);
        schema.f(message, output.c);
        // Uses the same field number as the opening tag, so a reader can pair the two.
        output.Q(field, 4);
    }

    public final void C(long value, int field) {
        ((r_2) this.d).I(value, field);
    }

    /**
     * Unlike x, hands the message and schema to M in a single call instead of bracketing them with
     * tags.
     */
    public final void A(int field, k0_2 schema, Object value) {
        ((r_2) this.d).M(field, ((b_2) value), schema);
    }

    public final void F(int field, int value) {
        ((r_2) this.d).R(field, value);
    }

    public final void s(int field, int value) {
        ((r_2) this.d).K(field, value);
    }

    /**
     * Goes to the same T call as G, so both methods write a long in the same way.
     */
    public final void z(long value, int field) {
        ((r_2) this.d).T(value, field);
    }

    // zigzag encoding
    public final void D(int field, int value) {
        ((r_2) this.d).R(field, value >> 31 ^ value << 1);
    }

    // zigzag encoding
    public final void E(long value, int field) {
        ((r_2) this.d).T(value >> 63 ^ value << 1, field);
    }

    public final void y(int field, int value) {
        ((r_2) this.d).K(field, value);
    }

    public final void v(long value, int field) {
        ((r_2) this.d).I(value, field);
    }

    @Override
    public final void m(Object value) {
        Checks.reject(value);
        throw null;
    }
}
