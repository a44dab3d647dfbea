/*
 * A Callable whose kind picks between clearing a disk cache and delivering a message intent to the
 * app's own Firebase Messaging service. For delivery it queues the intent with the shared starter
 * object and builds a MESSAGING_EVENT intent limited to the app package. It pins that intent to a
 * resolved service class when resolution succeeds, starts it, and returns an Integer result code.
 * The resolved class name is cached on the starter under its lock, so package lookups repeat until
 * one resolution succeeds.
 */
package app.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import app.storage.FileStore;

import com.google.firebase.messaging.B_2;

import java.util.Queue;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceIntentTask implements Callable {

    public final int kind;
    public final Object context;
    public final Object payload;

    /**
     * Kind 0 expects a DiskCache as payload and does not use context; other kinds expect an Intent
     * as payload and need a non-null context.
     */
    public ServiceIntentTask(int kind, Context context, Object payload) {
        this.kind = kind;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                DiskCache cache = (DiskCache) payload;
                Intrinsics.checkNotNullParameter(cache, "this$0");
                // Staging entries are dropped before the stored files are cleared.
                cache.staging.clearAll();
                ((FileStore) cache.storage).clearAll();
                return null;
            default:
                Context context = (Context) this.context;
                Intent intent = (Intent) payload;

                Object lock = com.google.firebase.messaging.i_2.c;
                com.google.firebase.messaging.t_2 starter = com.google.firebase.messaging.t_2.q();

                starter.getClass();
                int acceptableTime;
                // Level 3 is Log.DEBUG, so these lines appear only when debug logging is enabled
                // for the tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service");
                }

                ((Queue) starter.g).offer(intent);
                // The caller's intent goes onto the starter's queue above; the intent started here
                // is a new MESSAGING_EVENT intent restricted to this app's package.
                Intent intentToSend = new Intent("com.google.firebase.MESSAGING_EVENT");
                intentToSend.setPackage(context.getPackageName());
                String targetServiceName = null;
                synchronized (starter) {
                    // A cached name skips the package manager. It is stored only after a service
                    // in this same package with a non-null name was resolved, so failed lookups
                    // are retried on later calls.
                    Object cachedName = starter.d;
                    if ((String) cachedName != null) {
                        targetServiceName = (String) cachedName;
                    } else {
                        ResolveInfo info = context.getPackageManager().resolveService(intentToSend, 0);
                        if (info == null || info.serviceInfo == null) {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                        } else {
                            ServiceInfo serviceInfo = info.serviceInfo;
                            // A service from another package or one without a name is not used,
                            // and the intent then goes out with only the package restriction.
                            if (!context.getPackageName().equals(serviceInfo.packageName) || serviceInfo.name == null) {
                                Log.e("FirebaseMessaging",
                                        "Error resolving target intent service, skipping classname enforcement. Resolved service was: "
                                        + serviceInfo.packageName + "/" + serviceInfo.name);
                            } else {
                                // a leading dot marks a name relative to the package
                                if (serviceInfo.name.startsWith(".")) {
                                    starter.d = context.getPackageName() + serviceInfo.name;
                                } else {
                                    starter.d = serviceInfo.name;
                                }
                                targetServiceName = (String) starter.d;
                            }
                        }
                    }
                }

                if (targetServiceName != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: " + targetServiceName);
                    }

                    // Pinning the class means only the named service in this package can receive
                    // the intent.
                    intentToSend.setClassName(context.getPackageName(), targetServiceName);
                }

                try {
                    ComponentName comp;
                    // When starter.t(context) is true the start goes through B_2.d; otherwise
                    // startService is called directly and the debug line notes that the start may
                    // be delayed.
                    if (starter.t(context)) {
                        comp = B_2.d(context, intentToSend);
                    } else {
                        comp = context.startService(intentToSend);
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
                    }

                    // Result codes are -1 when a component was started, 404 when the start
                    // returned null, 401 on SecurityException and 402 on IllegalStateException;
                    // any other exception propagates out of call.
                    if (comp == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                        acceptableTime = 404;
                    } else {
                        acceptableTime = -1;
                    }
                } catch (SecurityException e) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
                    acceptableTime = 401;
                } catch (IllegalStateException e) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: " + e);
                    acceptableTime = 402;
                }

                return acceptableTime;
        }

    }
}
