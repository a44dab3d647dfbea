/*
 * Holds one shared SizedArray, built once at class initialization with the argument 4.
 */
package app.core;

import app.collections.SizedArray;

public final class ConstantsHolder {

   public static final SizedArray constant;

   static {
      SizedArray l = new SizedArray(4);
      constant = l;
   }
}
