/*
 * Zero-argument Producer whose invoke always returns null. The constructor ignores its int, so
 * NULL_INSTANCE and UNIT_INSTANCE behave the same.
 */
package app.core;

import app.function.Producer;
import kotlin.jvm.internal.Lambda;

public final class NullLambda extends Lambda implements Producer {

   public static final NullLambda NULL_INSTANCE = new NullLambda(0);
   public static final NullLambda UNIT_INSTANCE = new NullLambda(1);

   public NullLambda(int i) {
      super(0);
   }

   @Override
   public final Object invoke() {
      return null;
   }
}
