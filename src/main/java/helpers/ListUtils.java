package helpers;

import java.util.Locale;

/**
 * Merged static helpers (map A) imported as helpers.ListUtils; only the members called by the
 * files in the build are written here.
 */
public final class ListUtils {
   private ListUtils() {
   }

   /**
    * Countdown text for a duration: "H:MM:SS" when at least an hour is left, else "MM:SS"
    * (65,000 ms gives "01:05", 3,725,000 ms gives "1:02:05"). Negative durations count as 0.
    */
   public static String formatMillis(long millis) {
      long totalSeconds = Math.max(0L, millis) / 1000L;
      long hours = totalSeconds / 3600L;
      long minutes = (totalSeconds / 60L) % 60L;
      long seconds = totalSeconds % 60L;
      return hours > 0L
         ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
         : String.format(Locale.US, "%02d:%02d", minutes, seconds);
   }

   /** kotlin.collections.CollectionsKt.listOf(vararg): a fixed-size list over the elements. */
   public static <T> java.util.List<T> listOf(T[] elements) {
      return kotlin.collections.CollectionsKt.listOf(elements);
   }
}
