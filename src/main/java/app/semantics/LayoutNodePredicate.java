/*
 * Boolean tests on a LayoutNode, shared as three static instances and invoked through
 * Mapper.apply. Kinds 0 and 1 check the node's semantics configuration, and any other kind checks
 * the node chain.
 */
package app.semantics;

import androidx.compose.ui.node.LayoutNode;

import app.function.Mapper;
import app.lambda.LambdaFunction;

public final class LayoutNodePredicate extends LambdaFunction implements Mapper {
   public static final LayoutNodePredicate isMergingNode = new LayoutNodePredicate(0);
   public static final LayoutNodePredicate isMergingParent = new LayoutNodePredicate(1);
   public static final LayoutNodePredicate isSemanticsNode = new LayoutNodePredicate(2);
   public final int kind;

   public LayoutNodePredicate(int kind) {
      super(1);
      this.kind = kind;
   }

   public final Boolean matches(LayoutNode node) {
      boolean result = true;
      switch (this.kind) {
         case 0: {
            SemanticsConfiguration configuration = node.getSemanticsConfiguration();
            // True only when the node has a semantics configuration whose isEnabled flag is set; a
            // node without a configuration gives false.
            return configuration == null || !configuration.isEnabled ? false : result;
         }
         case 1: {
            SemanticsConfiguration configuration = node.getSemanticsConfiguration();
            return configuration == null || !configuration.isEnabled ? false : result;
         }
         default:
            // 8 is the semantics node kind
            return node.nodeChain.hasNodeOfKind(8);
      }
   }

   @Override
   public final Object apply(Object value) {
      // Every branch casts the argument to LayoutNode, so passing anything else throws
      // ClassCastException.
      switch (this.kind) {
         case 0:
            return this.matches((LayoutNode) value);
         case 1:
            return this.matches((LayoutNode) value);
         default:
            return this.matches((LayoutNode) value);
      }
   }
}
