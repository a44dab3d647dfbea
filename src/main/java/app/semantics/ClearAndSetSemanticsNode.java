/*
 * A semantics modifier node whose merge flag, clear flag and configuration block are mutable
 * fields, read back through the SemanticsModifierNode methods.
 */
package app.semantics;

import app.function.Mapper;
import app.modifier.ModifierNode;
import app.node.SemanticsModifierNode;

public final class ClearAndSetSemanticsNode extends ModifierNode implements SemanticsModifierNode {
   public boolean mergeDescendants;
   public boolean clearDescendants;
   public Mapper applyBlock;

   @Override
   public final boolean getClearDescendants() {
      return this.clearDescendants;
   }

   @Override
   public final boolean getMergeDescendants() {
      return this.mergeDescendants;
   }

   @Override
   public final void applySemantics(SemanticsConfiguration configuration) {
      // applyBlock is called without a null check, so it must be assigned before semantics are
      // applied.
      this.applyBlock.apply(configuration);
   }
}
