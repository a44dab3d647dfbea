/*
 * Declares one DynamicLocal, ALIGNMENT, built at class load from StructuralPolicy.INSTANCE and
 * NullLambda.UNIT_INSTANCE, whose invoke returns null.
 */
package app.core;

import app.runtime.DynamicLocal;
import app.runtime.StructuralPolicy;

public abstract class LayoutConstants {

   public static final DynamicLocal ALIGNMENT;

   static {
      NullLambda unitInstance = NullLambda.UNIT_INSTANCE;
      StructuralPolicy alignmentRule = StructuralPolicy.INSTANCE;
      DynamicLocal alignment = new DynamicLocal(alignmentRule, unitInstance);
      ALIGNMENT = alignment;
   }
}
