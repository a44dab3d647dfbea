package app.ui.selection;

import A3.A_2;

import M2.f_2;

import M6.o_2;

import W3.g_2;

import Z.i_2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.media.session.u_2;
import android.text.TextUtils;
import android.util.Base64;

import c2.v_2;

import com.airbnb.epoxy.D_2;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import f4.j_2;
import f4.l_2;

import callbacks.H0_2;
import callbacks.K_2;
import callbacks.T_2;
import callbacks.h_2;
import callbacks.q_2;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import app.ui.listeners.H1_2;

import org.zenvarix.controller.PageController;
import org.zenvarix.ui.AccountFragment;

import r5.m_2;

/**
 * One class stands in for many callback interfaces. kind selects the behaviour in the methods that
 * switch on it, and the other methods act the same for every instance.
 */
public final class DispatchingProvider implements i_2, v_2, A_2, g_2, j_2, h_2, m_2, M6.e_2, NotificationManager.NotificationChannelIdProvider, D_2, z6.j_2, f_2 {
    // Selects which of the implemented callbacks this instance stands for.
    public final int kind;

    // Color transfer functions; other kinds pass the value through.
    @Override
    public double e(double value) {
        // Case 5 applies the sRGB encoding curve and case 6 its inverse. For example, 0.5 encodes
        // to about 0.735 and decodes to about 0.214.
        switch (kind) {
            case 5:
                {
                    float[] ignored = Z.e_2.a;
                    double magnitude;
                    // The sign is split off so negative inputs mirror the curve, and copySign puts
                    // it back: -0.5 encodes to about -0.735.
                    if (value < 0.0) {
                        magnitude = -value;
                    } else {
                        magnitude = value;
                    }
                    return Math.copySign(magnitude >= 0.0031308049535603718
                            ? (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                            : magnitude / 0.07739938080495357, value);
                }
            case 6:
                {
                    float[] ignored = Z.e_2.a;
                    double magnitude;
                    if (value < 0.0) {
                        magnitude = -value;
                    } else {
                        magnitude = value;
                    }
                    return Math.copySign(magnitude >= 0.04045 ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                            : 0.07739938080495357 * magnitude, value);
                }
            default:
                return value;
        }
    }

    public DispatchingProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object a(H1_2 container) {
        // Kinds 0 to 13 each map to one factory, and every kind from 14 up falls to the default.
        switch (this.kind) {
            case 0:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 1:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 2:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 3:
                {
                    o_2 lazyExecutor = ExecutorsRegistrar.a;
                    return N6.j_2.INSTANCE;
                }
            case 4:
                return TransportRegistrar.c(container);
            case 5:
                return TransportRegistrar.b(container);
            case 6:
                return TransportRegistrar.a(container);
            case 7:
                return FirebaseInstallationsRegistrar.a(container);
            case 8:
                {
                    Set set = container.l(s7.a_2.class);
                    s7.c_2 registry = s7.c_2.b;
                    // The re-check under the class lock stops a thread from replacing a registry
                    // that another thread created meanwhile.
                    if (registry == null) {
                        synchronized (s7.c_2.class) {
                            registry = s7.c_2.b;
                            if (registry == null) {
                                registry = new s7.c_2(0);
                                s7.c_2.b = registry;
                            }
                        }
                    }
                    return new s7.b_2(set, registry);
                }
            case 9:
                return FirebaseSessionsRegistrar.f(container);
            case 10:
                return FirebaseSessionsRegistrar.e(container);
            case 11:
                return FirebaseSessionsRegistrar.d(container);
            case 12:
                return FirebaseSessionsRegistrar.c(container);
            case 13:
                return FirebaseSessionsRegistrar.a(container);
            default:
                return FirebaseSessionsRegistrar.b(container);
        }
    }

    @Override
    public final j4.i_2 f(Bundle bundle) {
        // Anything the q_2 constructor throws is rethrown unchanged, checked exceptions included,
        // without wrapping.
        try {
            return new q_2(bundle);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final int g(int i, int j, int k) {
        // Kind 1 uses spanSize, and every other kind uses defaultSpanSize.
        switch (this.kind) {
            case 1:
                return PageController.spanSize(i, j, k);
            default:
                return PageController.defaultSpanSize(i, j, k);
        }
    }

    @Override
    public void b(z6.f_2 tab, int i) {
        int ignored = AccountFragment.defaultValue;
        // Only positions 0, 1 and 2 get a title; any other position leaves the tab untouched.
        if (i == 0) {
            tab.a("details");
            return;
        }
        if (i == 1) {
            tab.a("settings");
        } else {
            if (i != 2) {
                return;
            }
            tab.a("about");
        }
    }

    /**
     * Reported exceptions are ignored.
     */
    @Override
    public void d(Exception e2) {
    }

    @Override
    public final Object apply_2(Object obj) {
        int i = this.kind;
        Long l = null;
        // The type of obj depends on kind: a Throwable for 18 and 19, an SQLiteDatabase for 20,
        // and a Cursor otherwise.
        switch (i) {
            case 18:
                {
                    W3.c_2 ignored = l_2.i;
                    // The timeout is kept as the cause of the thrown exception.
                    throw new g4.a_2("Timed out while trying to acquire the lock.", (Throwable) obj);
                }
            case 19:
                {
                    W3.c_2 ignored = l_2.i;
                    throw new g4.a_2("Timed out while trying to open db.", (Throwable) obj);
                }
            case 20:
                {
                    W3.c_2 ignored = l_2.i;
                    // Lists each transport context that has at least one event. DISTINCT drops the
                    // repeats the join produces, and the rows are read by case 22.
                    return l_2.Q(((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new DispatchingProvider(22));
                }
            case 21:
                {
                    Cursor cursor = (Cursor) obj;
                    W3.c_2 ignored = l_2.i;
                    // An empty cursor gives 0 here, whereas case 23 gives null.
                    return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
                }
            case 22:
                {
                    Cursor cursor = (Cursor) obj;
                    W3.c_2 ignored = l_2.i;
                    ArrayList arrayList = new ArrayList();
                    while (cursor.moveToNext()) {
                        u_2 builder = Z3.i_2.a();
                        // Column indexes follow the SELECT in case 20: 1 is the name, 2 the
                        // priority and 3 the extras.
                        builder.P(cursor.getString(1));
                        builder.S(i4.a_2.b(cursor.getInt(2)));
                        String string = cursor.getString(3);
                        // Extras are stored as Base64 text. A null column stays null rather than
                        // becoming an empty array.
                        builder.f = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.h());
                    }
                    return arrayList;
                }
            case 23:
                {
                    Cursor cursor = (Cursor) obj;
                    W3.c_2 ignored = l_2.i;
                    if (cursor.moveToNext()) {
                        l = Long.valueOf(cursor.getLong(0));
                    }
                    return l;
                }
            case 24:
                // This advances the cursor, whereas case 25 checks getCount without moving it.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            case 25:
                {
                    W3.c_2 ignored = l_2.i;
                    return Boolean.valueOf(((Cursor) obj).getCount() > 0);
                }
            default:
                {
                    Cursor cursor = (Cursor) obj;
                    W3.c_2 ignored = l_2.i;
                    ArrayList arrayList2 = new ArrayList();
                    // Joins the column-0 blobs in row order. Rows of 3 and 2 bytes give one 5-byte
                    // array, and no rows give an empty array.
                    int totalLength = 0;
                    while (cursor.moveToNext()) {
                        byte[] blob = cursor.getBlob(0);
                        arrayList2.add(blob);
                        totalLength += blob.length;
                    }
                    byte[] joined = new byte[totalLength];
                    int offset = 0;
                    for (int index = 0; index < arrayList2.size(); index++) {
                        byte[] chunk = (byte[]) arrayList2.get(index);
                        System.arraycopy(chunk, 0, joined, offset, chunk.length);
                        offset += chunk.length;
                    }
                    return joined;
                }
        }
    }

    @Override
    public final int m(Object obj) {
        return ((A3.c_2) obj).f;
    }

    @Override
    public final String getNotificationChannelId(Context context, NotificationMessage notificationMessage) {
        com.google.firebase.messaging.j_2.o(context, "context");
        com.google.firebase.messaging.j_2.o(notificationMessage, "notificationMessage");
        // A message with a URL goes to "byu_notifications". One with a null or empty URL uses the
        // channel returned by createDefaultNotificationChannel.
        String channelId = TextUtils.isEmpty(notificationMessage.url()) ? NotificationManager.createDefaultNotificationChannel(context) : "byu_notifications";
        return channelId;
    }

    @Override
    public final Object get() {
        // Kind 0 supplies 2 and every other kind supplies 3, boxed as Integer.
        switch (this.kind) {
            case 0:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public void c(Object obj) {
        H0_2 target = (H0_2) obj;
        int ignored = K_2.m0;
        T_2 value = new T_2(1);
        target.y(new q_2(2, value, 1003));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
