package com.google.firebase.messaging;

import android.content.res.Resources;

/**
 * The app's own two helpers of a class that the shrinker merged with library ones (S: a duration's
 * text, P: dp to pixels); the callers of the library members call the library itself.
 */
public final class j_2 {

   private j_2() {
   }

   /** A duration in seconds as the item views show it: "1h 5m", or "45m" under an hour. */
   public static String S(Integer seconds) {
      int minutes = seconds / 60;
      return minutes >= 60 ? (minutes / 60) + "h " + (minutes % 60) + "m" : minutes + "m";
   }

   /** Density-independent pixels to pixels on this device. */
   public static int P(int dp) {
      return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
   }
}
