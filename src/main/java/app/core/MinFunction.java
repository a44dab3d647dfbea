/*
 * Combiner singleton that unboxes two Numbers to int and returns the smaller one as a boxed
 * Integer, registered as a function reference to Math.min.
 */
package app.core;

import app.function.Combiner;
import kotlin.jvm.internal.FunctionReferenceImpl;
import java.lang.Math;

public final class MinFunction extends FunctionReferenceImpl implements Combiner {

   public static final MinFunction INSTANCE = new MinFunction(2, Math.class, "min", "min(II)I", 1);

   public MinFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object apply(Object object, Object object2) {
      // intValue narrows Long and Double arguments, so large or fractional values are cut before
      // comparing; a null argument throws NullPointerException.
      int iIntValue = ((Number) object).intValue();
      int iIntValue2 = ((Number) object2).intValue();
      int result = Math.min(iIntValue, iIntValue2);
      Integer integerA = Integer.valueOf(result);
      return integerA;
   }
}
