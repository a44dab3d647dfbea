package com.facebook.imagepipeline.producers;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The shrinker merged these static helpers into one class; each member hands on to the library
 * method it stands for, or is the project's own helper.
 */
public final class n_2 {
   private n_2() {
   }

   /** Project helper isNetworkConnected: an active network that is connected or connecting. */
   public static boolean x(Context context) {
      if (context == null) return false;
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
      return info != null && info.isConnectedOrConnecting();
   }

   /**
    * kotlinx.coroutines.BuildersKt.launch$default: mask bit 1 takes the default context, bit 2 the
    * default start (start 0 = CoroutineStart.DEFAULT).
    */
   public static Job z(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask) {
      CoroutineContext launchContext = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
      CoroutineStart launchStart = (mask & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.values()[start];
      return BuildersKt.launch(scope, launchContext, launchStart, block);
   }

   /** Project helper: whether a service of this class name runs in the app's process. */
   public static boolean y(Context context, String serviceClassName) {
      ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
         if (serviceClassName.equals(info.service.getClassName())) {
            return true;
         }
      }
      return false;
   }

   /**
    * Project helper: the kind of the active network, 0 none, 1 cellular, 2 another kind, 3 wifi.
    * With countEthernetAsWifi, ethernet counts as wifi too.
    */
   public static int r(Context context, boolean countEthernetAsWifi) {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
      if (capabilities == null) {
         return 0;
      }
      if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || (countEthernetAsWifi && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
         return 3;
      }
      return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 1 : 2;
   }
}
