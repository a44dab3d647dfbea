/*
 * Builds and posts system notifications. getIntentForNotification chooses the tap action. When adb
 * is non-empty and a package name is set, it builds a view intent for that URI, limited to that
 * package. Otherwise, when a default activity class is set, it builds an explicit intent to that
 * class. It hands the intent to a listener instead of returning it, and it never calls the
 * listener when neither case applies. The five-argument sendNotification chains into the
 * three-argument one, which makes sure the channel exists, then builds and posts the notification.
 * Unless setPackageName or setDefaultActivityClass was called first, the five-argument path posts
 * nothing.
 */
package org.obtavex.android.common.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import org.obtavex.android.common.R;

public class NotificationHandler {
    private static final String TAG = "NotificationHandler";
    private static final String CHANNEL_ID = "obtavex";

    public interface NotificationHandlerListener {
        void onGetIntentForNotification(Intent intent);
    }

    private Context context;
    private Class<?> defaultActivityClass = null;
    private String packageName = null;

    public NotificationHandler(Context context) {
        this.context = context;
    }
    public void setDefaultActivityClass(Class<?> defaultActivityClass) {
        this.defaultActivityClass = defaultActivityClass;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Creating a channel with an id that already exists does not add a second channel, which is
     * why sendNotification can call this before every post.
     */
    public void setupNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On API 26 and up, the channel's high importance decides how prominently
            // notifications appear, and the builder's priority applies only below API 26.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new
                    NotificationChannel(CHANNEL_ID, "ObtaVex", importance);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setShowBadge(true);

            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The post happens inside the listener callback, so it occurs only when
     * getIntentForNotification finds an intent.
     */
    public void sendNotification(final String title, final String message, final String link, final String deep, final String adb) {
        getIntentForNotification(link, deep, adb, new NotificationHandlerListener() {
            @Override
            public void onGetIntentForNotification(Intent intent) {
                sendNotification(title, message, intent);
            }
        });
    }

    /**
     * A null or empty title falls back to "ObtaVex". A null intent still posts, but tapping the
     * notification opens nothing.
     */
    public void sendNotification(String title, String message, Intent intent) {
        if (title == null || title.length() == 0) {
            title = "ObtaVex";
        }

        // On API 26 and up, a notification posted to a channel that does not exist is not shown,
        // so the channel is set up first.
        setupNotificationChannel();

        // On API 26 and up, sound and vibration come from the channel's settings, and the builder
        // values below apply to older versions.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setTicker(message)
                .setVibrate(new long[]{100, 250, 100, 250, 100, 250})
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(sound)
                .setSmallIcon(R.mipmap.notification_byu);

        if (intent != null) {
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it are closed and the intent is delivered to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is random so each notification gets its own PendingIntent.
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            PendingIntent contentIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent,
                    PendingIntent.FLAG_ONE_SHOT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
            notificationBuilder.setContentIntent(contentIntent);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A random id makes each post add a new notification instead of replacing an earlier one,
        // unless two random ids happen to match.
        notificationManager.notify(new Random().nextInt(), notificationBuilder.build());
    }

    public void getIntentForNotification(String link, String deep, String adb, NotificationHandlerListener listener) {
        Log.d(TAG, "create intent for notif link: " + link + ", deep = " + deep + ", adb = " + adb + ", packageName: " + packageName);

        Intent intent = null;
        // This branch needs a non-empty adb and a package name. A null packageName with adb set
        // falls through to the default activity.
        if (adb != null && adb.length() > 0 && packageName != null) {
            // Uri.parse does not validate, so any string becomes the intent data, and setPackage
            // limits resolution to the configured package.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adb));
            intent.setPackage(packageName);
            listener.onGetIntentForNotification(intent);
        } else if (defaultActivityClass != null) {
            // An explicit intent to the configured activity class; adb plays no part in this
            // branch.
            intent = new Intent(context.getApplicationContext(), defaultActivityClass);
            listener.onGetIntentForNotification(intent);
        }
    }

}
