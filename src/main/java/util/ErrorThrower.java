package util;

/**
 * Merged static helpers (map A) imported as util.ErrorThrower; only the members called by the files in
 * the build are written here.
 */
public final class ErrorThrower {
   private ErrorThrower() {
   }

   /** Kotlin's string template of a prefix and a value (Intrinsics.stringPlus): "prefix" + value. */
   public static String concat(String prefix, Object value) {
      return prefix + value;
   }
}
