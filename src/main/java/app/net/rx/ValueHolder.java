/*
 * Packs many unrelated helpers into one class. Each constructor records a kind number and fills
 * the two untyped slots, first and second. Most methods cast those slots to the types they need,
 * so a method works only on an instance built by the matching constructor and otherwise fails at a
 * cast. The roles include a switchable logger, a serializer that turns Dao fields into
 * ampersand-joined type:tag:key=value strings, calls forwarded to a remote object in first, a
 * disk-storage file visitor, a transport-backend registry read from service meta-data, EditText
 * and CardView helpers, and ResultObserver's response-or-error result. Lazily built state, as in c
 * and findBackendFactory, is cached in second on first use.
 */
package app.net.rx;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.E_2;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.e_2;
import android.support.v4.media.session.i_2;
import android.support.v4.media.session.j_2;
import android.support.v4.media.session.o_2;
import android.support.v4.media.session.t_2;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.mediarouter.app.p_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import animation.AnimationConfig;
import app.media.CodeConfig;
import app.media.CodeEntry;
import app.media.ErrorCodeProvider;
import bitmaps.PlatformBitmapFactory;
import callbacks.CallbackTask;
import capture.ContentCaptureHelper;
import channels.Channel;
import common.DebugLogger;
import common.FileInfo;
import dao.Dao;
import dao.DaoEntry;
import dao.RangeType;
import edittext.EditTextHelper;
import files.FileVisitor;
import frames.FrameSource;
import insets.InsetValues;
import logs.LogHelper;
import pipeline.PipelineConfig;
import prefs.GroupAdapter;
import prefs.PreferenceClickListener;
import refs.CloseableRef;
import refs.LeakHandler;
import refs.ReferenceFactory;
import refs.SharedRef;
import request.TransitionRequest;
import results.Result;
import results.ResultTask;
import storage.DiskStorage;
import storage.StorageEntry;
import styles.Styleable;
import tasks.SyncTask;
import textinput.EditTextDelegate;
import app.coroutine.internal.IndexedPair;
import views.ViewHelper;
import wrappers.AutofillIdHolder;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements several unrelated callback interfaces at once; which of them can be used depends on
 * what the constructor stored in the slots.
 */
public final class ValueHolder implements j_2, PreferenceClickListener, DebugLogger, FileVisitor, FrameSource,
        ErrorCodeProvider, LeakHandler {
    /**
     * Only the int constructor branches on it and only toString reads it afterwards; methods never
     * check it before casting the slots.
     */
    public int kind;
    /**
     * Type depends on the constructor used, for example a Boolean flag, a logger, a Context, a
     * list or an EditText; it is cast without checks.
     */
    public Object first;
    /**
     * Besides holding constructor data, this slot serves as a lazy cache for c and
     * findBackendFactory, which fill it only while it is null.
     */
    public Object second;

    /**
     * Kinds 26, 27 and 28 leave both slots null, and 15 builds the logger state. Every other kind
     * gets an empty list in first and a 64-element float array in second.
     */
    public ValueHolder(int kind) {
        this.kind = kind;
        if (kind != 15) {
            switch (kind) {
                case 26:
                    return;
                case 27:
                    return;
                case 28:
                    return;
                default:
                    first = new ArrayList<>();
                    second = new float[64];
                    return;
            }
        }
        // Kind 15 is a logger with logging switched on
        second = "ADB";
        // logWarning, logDebug and logInfo unbox first as their on-switch, so TRUE enables them;
        // logError ignores it.
        first = Boolean.TRUE;
    }

    /**
     * ResultObserver uses this constructor with kind 0, passing a response in first or an error in
     * second and leaving the other slot null.
     */
    public ValueHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Takes the slots in the reverse order of the constructor above, so second is the first
     * parameter.
     */
    public ValueHolder(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 29 starts with second null, so the first findBackendFactory call builds the backend map
     * from this Context.
     */
    public ValueHolder(Context context) {
        kind = 29;
        second = null;
        first = context;
    }

    /**
     * Kind 18: visitFile looks files up through the storage in second and collects matches in the
     * list in first.
     */
    public ValueHolder(DiskStorage storage) {
        kind = 18;
        second = storage;
        first = new ArrayList<>();
    }

    /**
     * The int argument is ignored; construction is the same as for the single-argument form.
     */
    public ValueHolder(DiskStorage storage, int i) {
        this(storage);
    }

    /**
     * Kind 17 stores this class's simple name in second as the tag that serializeDao passes with
     * its warnings; any other kind gets an empty map that getChannel fills. Both branches reject a
     * null logger with an Error.
     */
    public ValueHolder(DebugLogger logger, int kind) {
        this.kind = kind;
        if (kind != 17) {
            if (logger == null) {
                throw new Error("Reference to the logger object cannot be NULL");
            }
            first = logger;
            second = new HashMap<>();
            return;
        }
        if (logger == null) {
            throw new Error("Reference to logger object cannot be NULL.");
        }
        first = logger;
        second = ValueHolder.class.getSimpleName();
    }

    /**
     * The pair is kept only when both indices are given, so -1 in either means absent: (2, 5)
     * stores a pair of 2 and 5, while (-1, 5) stores null.
     */
    public ValueHolder(int i, int i2, ColorSpace colorSpace) {
        kind = 25;
        first = colorSpace;
        second = i != -1 && i2 != -1 ? new IndexedPair(Integer.valueOf(i), Integer.valueOf(i2)) : null;
    }

    /**
     * Kind 4: setPadding reads the card from second; first stays null.
     */
    public ValueHolder(CardView cardView) {
        kind = 4;
        this.second = cardView;
    }

    /**
     * Copies two parallel lists into an int array and a float array sized by the first list. The
     * second list must be at least that long, and the elements must be Integer and Float
     * respectively, or the unboxing casts throw.
     */
    public ValueHolder(ArrayList list,ArrayList list1) {
        kind = 7;
        int size = list.size();
        first = new int[size];
        second = new float[size];
        for(int i = 0; i < size; i++) {
            ((int[])first)[i] = (int)list.get(i);
            ((float[])second)[i] = (float)list1.get(i);
        }
    }

    /**
     * Two int values paired with floats 0 and 1, e.g. (3, 7) gives {3, 7} and {0.0, 1.0}.
     */
    public ValueHolder(int initialCapacity, int var2) {
        kind = 7;
        this.first = new int[]{initialCapacity,var2};
        this.second = new float[]{0.0f, 1.0f};
    }

    /**
     * Kind 9: the lower and upper bounds are converted separately, and toString prints both.
     */
    public ValueHolder(WindowInsetsAnimation.Bounds bounds) {
        kind = 9;
        this.first = InsetValues.fromPlatform(bounds.getLowerBound());
        this.second = InsetValues.fromPlatform(bounds.getUpperBound());
    }

    /**
     * Three int values paired with floats 0, 0.5 and 1, e.g. (3, 7, 9) gives {3, 7, 9} and {0.0,
     * 0.5, 1.0}.
     */
    public ValueHolder(int initialCapacity, int var2,int var3) {
        kind = 7;
        this.first = new int[]{initialCapacity,var2,var3};
        this.second = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Kind 2: wrapKeyListener, applyStyleAttributes and onCreateInputConnection use the EditText
     * in first and the helper in second.
     */
    public ValueHolder(EditText editText) {
        kind = 2;
        this.first = editText;
        this.second = new EditTextHelper(editText);
    }

    /**
     * Only the bitmap factory is checked for null; the animation config is stored as given.
     */
    public ValueHolder(PlatformBitmapFactory platformBitmapFactory, AnimationConfig animationConfig)
    {
        kind = 20;
        Intrinsics.checkNotNullParameter(platformBitmapFactory, "platformBitmapFactory");
        this.first = platformBitmapFactory;
        this.second = animationConfig;
    }

    public ValueHolder(ReferenceFactory referenceFactory, PipelineConfig pipelineConfig){
        kind =21;
        first = referenceFactory;
        second = pipelineConfig;
    }

    /**
     * Kind 3 fills only first; second stays null.
     */
    public ValueHolder(TextView textView){
        kind = 3;
        Objects.requireNonNull(textView);
        this.first = textView;
    }

    /**
     * Creates a Channel on the first request for a name and caches it in the map in second, so
     * later requests for that name return the same instance. The instance must come from the
     * logger constructor with a kind other than 17, which puts a map in second.
     */
    public Channel getChannel(String name) {
        if (((Map) second).get(name) == null) {
            ((Map) second).put(
                    name,
                    new Channel(name, (DebugLogger)first));
        }
        return (Channel) ((Map) second).get(name);
    }

    /**
     * Builds an ampersand-joined list of type:tag:key=value entries from the dao's fields, e.g. a
     * Long 5 under key n in a dao tagged t gives l:t:n=5, or h:t:n=5 when its range is SHORT.
     * Integers and doubles always use l, booleans become 1 or 0, strings are URL-encoded under s,
     * and nested daos are serialized recursively. Entry order follows the HashMap's iteration
     * order. Requires a ValueHolder logger in first and a tag string in second, as built with kind
     * 17.
     */
    public String serializeDao(Dao dao) {
        String serializedString = "";
        ArrayList<String> daoFieldList = new ArrayList<>();

        HashMap<String, DaoEntry> dictionary;
        synchronized(dao.fields) {
            dictionary = dao.fields;
        }

        for (Map.Entry<String, DaoEntry> entry : dictionary.entrySet()) {
            String key = entry.getKey();
            DaoEntry value = entry.getValue();
            Object objectValue = value.value;
            Object reference = value.range;

            String daoTag = dao.tag;

            String processedValue = null;

            // A null value produces no entry at all, not an empty one.
            if (objectValue == null) {
                continue;
            }

            if (objectValue instanceof Long) {
                Long var_long = (Long) objectValue;
                String rangePicker = "l";
                if ((reference != null) && (reference instanceof RangeType)) {
                    if (reference == RangeType.SHORT) {
                        rangePicker = "h";
                    }
                }
                processedValue =
                        rangePicker+":"+daoTag+":"+key+"="+var_long;
            } else if (objectValue instanceof Integer) {
                Integer var_int = (Integer) objectValue;
                processedValue = "l:"+daoTag+":"+key+"="+var_int;
            } else if (objectValue instanceof Double) {
                Double var_double = (Double) objectValue;
                // Doubles are truncated toward zero, e.g. 2.9 becomes l:t:key=2.
                processedValue = "l:"+daoTag+":"+key+"="+var_double.longValue();
            } else if (objectValue instanceof Boolean) {
                Boolean var_bool = (Boolean) objectValue;
                long longVal = 0;
                if (var_bool) {
                    longVal = 1;
                }
                String rangePicker = "l";
                if ((reference != null) && (reference instanceof RangeType)) {
                    if (reference == RangeType.SHORT) {
                        rangePicker = "h";
                    }
                }
                processedValue =
                        rangePicker+":"+daoTag+":"+key+"="+longVal;
            } else if (objectValue instanceof String) {
                String stringValue = (String) objectValue;
                // An empty string, or one that fails to encode, leaves processedValue null and so
                // adds no entry.
                if (!(stringValue.equals(""))) {
                    try {
                        String encodedValue =
                                java.net.URLEncoder.encode(stringValue, "utf-8");
                        processedValue = "s:"+daoTag+":"+key+"="+encodedValue;
                    } catch (UnsupportedEncodingException e) {
                        ((ValueHolder) first).logWarning((String) second,
                                "serializeString() - Unable to serialize string: "+
                                        e.getMessage());
                    }
                }
            } else if (objectValue instanceof Dao) {
                Dao embeddedDao = (Dao) objectValue;
                // A nested dao's whole joined string becomes a single item, so its entries appear
                // inline without their own prefix; an empty nested dao adds an empty item, which
                // produces a doubled ampersand in the output.
                processedValue = serializeDao(embeddedDao);
            } else {
                ((ValueHolder) first).logWarning((String) second,
                        "_processDao() - Unable to serialize DAO. Field: "+key+
                                ". Value: "+objectValue+".");
            }
            if (processedValue != null) {
                daoFieldList.add(processedValue);
            }
        }
        // Puts an ampersand between items but not after the last, e.g. [a, b] gives a&b; an empty
        // list returns the empty string.
        for (int i = 0; i < daoFieldList.size(); ++i) {
            if (i == (daoFieldList.size()-1)) {
                serializedString += daoFieldList.get(i);
            } else {
                serializedString += daoFieldList.get(i)+"&";
            }
        }

        return serializedString;
    }

    /**
     * Logs only when first is TRUE, as in kind 15; first must be a Boolean, or the cast throws.
     */
    public void logWarning(String tag, String message) {
        if ((boolean)first) {
            Log.w (
                    buildTag(tag),
                    message
            );
        }
    }
    public void logDebug(String tag, String message) {
        if ((boolean)first) {
            Log.d (
                    buildTag(tag),
                    message
            );
        }
    }

    /**
     * Unlike the other levels, errors are logged regardless of the on-switch in first.
     */
    public void logError(String tag, String message) {
            Log.e (
                    buildTag(tag),
                    message
            );
    }

    public void logInfo(String tag, String message) {
        if ((boolean)first) {
            Log.i (
                    buildTag(tag),
                    message
            );
        }
    }

    /**
     * Serializes each non-null dao of the request in a fixed order, header first and extra last,
     * then appends the metadata map and joins all parts with ampersands. The returned map holds
     * the joined text as a StringBuilder under serializedOutput and the request's callback under
     * callback.
     */
    public HashMap serializeRequest(TransitionRequest transitionRequest) {
        ArrayList<String> daoList = new ArrayList<String>();
        HashMap<String, Object> outputMap = new HashMap<String, Object>();
        if (transitionRequest.headerDao != null) {
            String daoString = serializeDao(transitionRequest.headerDao);
            daoList.add(daoString);
        }
        if (transitionRequest.contextDao != null) {
            String daoString = serializeDao(transitionRequest.contextDao);
            daoList.add(daoString);
        }
        if (transitionRequest.eventDao != null) {
            String daoString = serializeDao(transitionRequest.eventDao);
            daoList.add(daoString);
        }
        if (transitionRequest.secondaryEventDao != null) {
            String daoString = serializeDao(transitionRequest.secondaryEventDao);
            daoList.add(daoString);
        }
        if (transitionRequest.sessionDao != null) {
            String daoString = serializeDao(transitionRequest.sessionDao);
            daoList.add(daoString);
        }
        if (transitionRequest.trackingDao != null) {
            String daoString = serializeDao(transitionRequest.trackingDao);
            daoList.add(daoString);
        }
        if (transitionRequest.itemDao != null) {
            String daoString = serializeDao(transitionRequest.itemDao);
            daoList.add(daoString);
        }
        if (transitionRequest.userDao != null) {
            String daoString = serializeDao(transitionRequest.userDao);
            daoList.add(daoString);
        }
        if (transitionRequest.secondaryTrackingDao != null) {
            String daoString = serializeDao(transitionRequest.secondaryTrackingDao);
            daoList.add(daoString);
        }
        if (transitionRequest.extraDao != null) {
            String daoString = serializeDao(transitionRequest.extraDao);
            daoList.add(daoString);
        }

        // Each metadata pair becomes s:meta:key=value with both sides URL-encoded; a pair that
        // fails to encode still appends its ampersand.
        if (transitionRequest.metadata != null) {
            HashMap<String, String> daoMap =
                    (HashMap<String, String>)transitionRequest.metadata;
            StringBuilder builder = new StringBuilder();
            for (String key : daoMap.keySet()) {
                try {
                    builder.append(
                            "s:meta:"+java.net.URLEncoder.encode(key, "utf-8")+
                                    "="+java.net.URLEncoder.encode(
                                            daoMap.get(key), "utf-8")) ;
                } catch (UnsupportedEncodingException e) {
                    ((ValueHolder) first).logWarning((String) second,
                            "#serializeMap() - Unable to serialize string: " +
                                    e.getMessage());
                }
                builder.append("&");
            }
            String serializedMap = builder.toString();
            // Drops the trailing ampersand the loop leaves, e.g. "s:meta:a=1&" becomes
            // "s:meta:a=1"; an empty map still adds an empty item to the list.
            serializedMap = serializedMap.length() > 0 ? serializedMap.substring(0, serializedMap.length() - 1) : serializedMap;
            daoList.add(serializedMap);
        }

        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < daoList.size(); i++) {
            if (i == (daoList.size() - 1)) {
                builder.append(daoList.get(i));
            } else {
                builder.append(daoList.get(i)).append("&");
            }
        }
        // Add our results
        outputMap.put("serializedOutput", builder);
        // The callback is passed through unchanged so the caller can pair it with the serialized
        // text.
        outputMap.put("callback", transitionRequest.callback);

        return outputMap;
    }


    /**
     * Prefixes the tag with the current time in milliseconds and an ADB marker with no separator,
     * e.g. tag X at time 1000 gives [1000][ADBX].
     */
    public static String buildTag(String tag) {
        Date date = new Date();
        long milliseconds = date.getTime();

        String prefix = "[ADB"+tag+"]";

        return "["+milliseconds+"]"+prefix;

    }

    /**
     * Forwards to the object in first; a RemoteException is logged and turned into null, so
     * callers must handle a null result. b, d and e follow the same pattern.
     */
    @Override
    public PendingIntent a() {
        try {
            return ((e_2)first).o();
        } catch (RemoteException e) {
            Log.e("MediaControllerCompat", "Dead object in getSessionActivity.", e);
            return null;
        }
    }

    @Override
    public PlaybackStateCompat b() {
        try {
            return ((e_2)first).b();
        } catch (RemoteException e) {
            Log.e("MediaControllerCompat", "Dead object in getPlaybackState.", e);
            return null;
        }
    }

    /**
     * Builds the t_2 wrapper around first on the first call and caches it in second, so every
     * later call returns the same object; second must start null for this role.
     */
    @Override
    public o_2 c() {
        if (second == null) {
            t_2 controls = new t_2();
            controls.a = (e_2)first;
            second = controls;
        }
        return (o_2)second;
    }

    @Override
    public List d() {
        try {
            return ((e_2)first).d();
        } catch (RemoteException e) {
            Log.e("MediaControllerCompat", "Dead object in getQueue.", e);
            return null;
        }
    }

    @Override
    public MediaMetadataCompat e() {
        try {
            return ((e_2)first).e();
        } catch (RemoteException e) {
            Log.e("MediaControllerCompat", "Dead object in getMetadata.", e);
            return null;
        }
    }

    /**
     * Logs this holder's identity hash, the reference's identity hash, the class name of the held
     * value (or a placeholder when it is null) and the stack trace when one is given. first must
     * be non-null or requireNonNull throws first.
     */
    @Override
    public void reportLeak(SharedRef reference, Throwable throwable) {
        Objects.requireNonNull(first);
        Intrinsics.checkNotNullParameter(reference, "reference");
        Object value = reference.get();
        String simpleName = value == null ? "<value is null>" : value.getClass().getName();
        LogHelper.logFormatted("Fresco", "Finalized without closing: %x %x (type = %s).\nStack:\n%s", System.identityHashCode(this), System.identityHashCode(reference), simpleName, throwable == null ? "" : Log.getStackTraceString(throwable));
    }

    /**
     * Performs no check beyond requiring first to be non-null.
     */
    @Override
    public void checkLeaks() {
        Objects.requireNonNull(first);
    }

    /**
     * Calls C with Integer.MAX_VALUE on the group in first, then schedules the adapter's sync
     * task.
     */
    @Override
    public void onPreferenceClick(Preference preference) {
        ((PreferenceGroup)first).C(Integer.MAX_VALUE);
        Handler handler = ((GroupAdapter)second).handler;
        SyncTask r = ((GroupAdapter)second).syncTask;
        // Removing before posting leaves only one pending copy of the task, however many clicks
        // arrive before it runs.
        handler.removeCallbacks(r);
        handler.post(r);
        ((PreferenceGroup)first).getClass();
    }

    /**
     * Passes the callback's c value to z on first and then removes the callback from the binder's
     * death notifications, the reverse of the order n uses. A null callback throws
     * IllegalArgumentException before either call.
     */
    @Override
    public void i(p_2 callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback may not be null.");
        } else {
            try {
                ((e_2)first).z(callback.c);
                ((e_2)first).asBinder().unlinkToDeath(callback, 0);
            } catch (RemoteException e) {
                Log.e("MediaControllerCompat", "Dead object in unregisterCallback.", e);
            }

        }
    }

    /**
     * Directories need no handling; only visitFile collects entries.
     */
    @Override
     public void preVisitDirectory(File file) {
    }

    @Override
    public void postVisitDirectory(File file) {
    }

    /**
     * Hands the i-th reference from the list in first to CloseableRef.cloneOrNull; an index
     * outside the list throws from get.
     */
    @Override
    public CloseableRef getFrame(int i) {
        return CloseableRef.cloneOrNull((CloseableRef)((List)first).get(i));
    }

    /**
     * Links the callback to the binder's death notifications before passing its c value to j on
     * first, then calls the callback's c with 13. On a RemoteException it calls c with 8 instead.
     * A null callback throws IllegalArgumentException before any of this.
     */
    @Override
    public void n(i_2 callback,
            Handler handler) {
        if (callback == null) {
            throw new IllegalArgumentException("callback may not be null.");
        } else {
            try {
                ((e_2)first).asBinder().linkToDeath(callback, 0);
                ((e_2)first).j(callback.c);
                callback.c(13, null, null);
            } catch (RemoteException e) {
                Log.e("MediaControllerCompat", "Dead object in registerCallback.", e);
                callback.c(8, null, null);
            }

        }
    }

    /**
     * Adds a StorageEntry for a file only when the storage in second returns info for it with type
     * .cnt; other files are skipped.
     */
    @Override
    public void visitFile(File file) {
        FileInfo info = DiskStorage.getFileInfo(((DiskStorage) second), file);
        if (info != null && info.type == ".cnt") {
            ((List)first).add(new StorageEntry(info.resourceId, file));
        }
    }

    /**
     * When the config in second has useStoredCode set, returns the entry's stored code; otherwise
     * it asks the provider in first for the code of entry.source.get().
     */
    @Override
    public int getErrorCode(Object value) {
        CodeEntry entry = (CodeEntry) value;
       return ((CodeConfig)second).useStoredCode ? entry.code : ((ErrorCodeProvider)first).getErrorCode(entry.source.get());
    }

    /**
     * On the first call, reads the meta-data of the TransportBackendDiscovery service from the
     * Context in first and caches a map from backend name to class name in second. The class named
     * for backendName is then loaded reflectively and created through its no-argument constructor.
     * An unknown name returns null, and so does each caught reflection failure after a warning.
     */
    public CctBackendFactory findBackendFactory(String backendName) {
        if (second == null) {
            Context context = (Context) first;
            BaseBundle metadata;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    // 128 asks for the service's meta-data
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }
            Map backends;
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                // The empty map is cached as well, so later calls do not read the meta-data again.
                backends = Collections.emptyMap();
            } else {
                HashMap backendMap = new HashMap<>();
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        // A limit of -1 keeps trailing empty pieces, which the trim check below
                        // drops; e.g. key backend:p.F with value "a, b," maps both a and b to p.F.
                        String[] names = ((String) value).split(",", -1);
                        for (String rawName : names) {
                            String trimmed = rawName.trim();
                            if (!trimmed.isEmpty()) {
                                // Maps the backend name to the class named after the "backend:" prefix
                                backendMap.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                backends = backendMap;
            }
            second = backends;
        }

        String name = (String) ((Map)second).get(backendName);
        if (name == null) {
            return null;
        }

        try {
            // asSubclass throws ClassCastException when the class is not a CctBackendFactory, and
            // none of the catches below handle it.
            return (CctBackendFactory)Class.forName(name)
                    .asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor()
                    .newInstance();
        } catch(ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class "+name+" is not found.",e);
        } catch(IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate "+name+".",e);
        } catch(InstantiationException e){
            Log.w("BackendRegistry", "Could not instantiate "+name+".",e);
        }catch(NoSuchMethodException e){
            Log.w("BackendRegistry", "Could not instantiate " + name, e);
        }catch(InvocationTargetException e){
            Log.w("BackendRegistry", "Could not instantiate "+name, e);
        }
        return null;
    }

    /**
     * Only kind 9 has a custom form, Bounds{lower=... upper=...}; every other kind uses Object's
     * default.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 9: return "Bounds{lower=" + first + " upper=" + second + "}";
        }
        return super.toString();
    }

    /**
     * Number key listeners are returned unchanged; any other listener goes to the delegate held by
     * the helper in second, so this needs a kind-2 instance.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        return  ((EditTextDelegate) ((EditTextHelper)second).impl).getKeyListener(keyListener);
    }

    /**
     * Reads the boolean at index 14 of the editText styleable, defaulting to true when it is
     * absent, and passes it to the delegate's setEnabled. The typed array is recycled in finally,
     * so it is released even if reading throws.
     */
    public void applyStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = ((EditText)first).getContext().obtainStyledAttributes(attrs, Styleable.editText, defStyleAttr , 0);
        boolean enabled;
        try {
            if (a.hasValue(14)) {
                enabled = a.getBoolean(14, true);
            } else {
                enabled = true;
            }
        } finally {
            a.recycle();
        }
        ((EditTextDelegate) ((EditTextHelper)second).impl).setEnabled(enabled);
    }

    /**
     * On API 29 and above, builds an id for the virtual child from the session in first and the
     * autofill id of the view in second; on lower versions it returns null.
     */
    public AutofillId createAutofillId(long virtualId) {
        if (Build.VERSION.SDK_INT >= 29) {
            AutofillIdHolder holder = ViewHelper.getAutofillIdHolder((View)second);
            Objects.requireNonNull(holder);
            return ContentCaptureHelper.newAutofillId((ContentCaptureSession)first, (AutofillId)holder.autofillId, virtualId);
        }
        return null;
    }

    /**
     * A null connection stays null; otherwise the helper's delegate builds the connection from it.
     */
    public InputConnection onCreateInputConnection(InputConnection
            inputConnection, EditorInfo outAttrs) {
        EditTextHelper helper = (EditTextHelper)second;
        InputConnection connection;
        if (inputConnection == null) {
            connection = null;
        } else {
            connection = ((EditTextDelegate) helper.impl).onCreateInputConnection(inputConnection, outAttrs);
        }
        return connection;
    }

    /**
     * Code 0 posts a ResultTask carrying the result's value; any other code posts a CallbackTask
     * with that code. Both go to the handler in second.
     */
    public void postResult(Result m) {
        int mediaId = m.code;
        if (mediaId == 0) {
            ((Handler)second).post(new ResultTask(0, this, ((E_2)first), m.value));
        } else {
            ((Handler)second).post(new CallbackTask(this, ((E_2)first), mediaId, 2, 0));
        }
    }


    /**
     * Stores the requested values in the card's g rect, then passes each value plus the matching
     * side of f to CardView.a, e.g. a left of 4 with f.left 2 passes 6.
     */
    public void setPadding(int i, int i2, int i3, int i4) {
        ((CardView)second).g.set(i, i2, i3, i4);
        CardView cardView = ((CardView)second);
        Rect rect = cardView.f;
        CardView.a(cardView, i + rect.left, i2 + rect.top, i3 + rect.right, i4 + rect.bottom);
    }

}
