/*
 * A semantics modifier node that never merges or clears descendants and applies its configuration
 * by passing it to the block given at construction.
 */
package app.semantics;

import app.function.Mapper;
import app.modifier.ModifierNode;
import app.node.SemanticsModifierNode;

public final class SemanticsConfigurationNode extends ModifierNode implements SemanticsModifierNode {
   public final Mapper block;

   public SemanticsConfigurationNode(Mapper block) {
      this.block = block;
   }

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
      this.block.apply(configuration);
   }
}
