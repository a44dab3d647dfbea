package app.core;

import app.function.Producer;
import app.jvm.LambdaFunction;

/**
 * Producer whose invoke always returns null.
 */
public final class NullLambda extends LambdaFunction implements Producer {

   public static final NullLambda NULL_INSTANCE = new NullLambda(0);
   public static final NullLambda UNIT_INSTANCE = new NullLambda(1);

   /**
    * The int argument is ignored, so both shared instances behave the same and return null.
    */
   public NullLambda(int i) {
      super(0);
   }

   @Override
   public final Object invoke() {
      return null;
   }
}
