/*
 * Base class that keeps one Combiner in a public final field set at construction.
 */
package app.core;

import app.function.Combiner;

public abstract class FunctionWrapper {

   public final Combiner function;

   public FunctionWrapper(Combiner f) {
      super();
      this.function = f;
   }
}
