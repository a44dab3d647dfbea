/*
 * Concrete FunctionWrapper that only passes its Combiner on to the superclass constructor.
 */
package app.core;

import app.function.Combiner;

public final class FunctionHolder extends FunctionWrapper {

   public FunctionHolder(Combiner f) {
      super(f);
   }
}
