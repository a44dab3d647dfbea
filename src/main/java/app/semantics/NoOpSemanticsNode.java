/*
 * A semantics modifier node that neither merges nor clears descendants and leaves any
 * configuration passed to applySemantics unchanged.
 */
package app.semantics;

import app.modifier.ModifierNode;
import app.node.SemanticsModifierNode;

public final class NoOpSemanticsNode extends ModifierNode implements SemanticsModifierNode {
   @Override
   public final boolean getClearDescendants() {
      return false;
   }

   @Override
   public final boolean getMergeDescendants() {
      return false;
   }

   @Override
   public final void applySemantics(SemanticsConfiguration configuration) {
   }
}
