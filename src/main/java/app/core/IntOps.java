/*
 * Shares two FunctionHolder instances that wrap the integer min and max Combiner singletons.
 */
package app.core;

public abstract class IntOps {

   public static final FunctionHolder minOp = new FunctionHolder(MinFunction.INSTANCE);
   public static final FunctionHolder maxOp = new FunctionHolder(MaxFunction.INSTANCE);
}
