/*
 * Holds one shared LocalValue, created at class initialization around NullLambda.NULL_INSTANCE,
 * whose invoke returns null.
 */
package app.core;

import app.locals.LocalValue;

public abstract class DefaultHolder {

   public static final LocalValue defaultValue;

   static {
      NullLambda nullLambda = NullLambda.NULL_INSTANCE;
      LocalValue e = new LocalValue(nullLambda);
      defaultValue = e;
   }
}
