/*
 * Finds the first semantics modifier node in a layout node's modifier chain and wraps it in a
 * SemanticsNodeResult, together with the layout node and a freshly constructed
 * SemanticsConfiguration. It walks the chain from its head, and inside each node that carries the
 * semantics kind bit it searches depth-first through the delegates.
 */
package app.semantics;

import androidx.compose.ui.node.LayoutNode;

import app.collection.MutableVector;
import app.modifier.ModifierNode;
import app.node.DelegatingNode;
import app.node.NodeUtils;
import app.node.SemanticsModifierNode;

import com.google.firebase.messaging.MessagingUtils;

public final class SemanticsNodeFinder {
	public final LayoutNode node;

	public SemanticsNodeFinder(LayoutNode node) {
		this.node = node;
	}

	public final SemanticsNodeResult findSemanticsNode() {
		LayoutNode layoutNode = this.node;
		ModifierNode child = layoutNode.nodeChain.head;
		// Node kind bit for semantics
		int targetMask = 8;
		ModifierNode thissemanticsNode = null;

		// A chain whose head aggregate lacks the bit skips the walk entirely and leaves the result
		// null.
		if ((child.aggregateChildKindSet & targetMask) != 0) {
			search:
			for (; child != null; child = child.child) {
				if ((child.kindSet & targetMask) != 0) {
					MutableVector vector = null;
					ModifierNode candidate = child;

					while (candidate != null) {
						if (candidate instanceof SemanticsModifierNode) {
							thissemanticsNode = candidate;
							break search;
						}

						// Walk the delegates that carry the semantics kind
						if ((candidate.kindSet & targetMask) != 0 &&
								candidate instanceof DelegatingNode) {

							DelegatingNode delegating = (DelegatingNode) candidate;
							ModifierNode delegate = delegating.delegate;

							// The first matching delegate replaces the candidate, and from the
							// second match on every match goes onto the vector stack. For
							// delegates A, B and C that all carry the bit, the stack holds A, B,
							// C, so C is examined next.
							int delegateCount = 0;
							while (delegate != null) {
								if ((delegate.kindSet & targetMask) != 0) {
									delegateCount++;
									if (delegateCount == 1) {
										candidate = delegate;
									} else {
										if (vector == null) {
											vector = new MutableVector(new ModifierNode[16]);
										}
										if (candidate != null) {
											vector.add(candidate);
											candidate = null;
										}
										vector.add(delegate);
									}
								}
								delegate = delegate.child;
							}

							if (delegateCount == 1) {
								continue;
							}
						}

						candidate = NodeUtils.removeLastOrNull(vector);
					}
				}

				// The walk stops once the current node's aggregate set lacks the bit, so later
				// nodes are not visited.
				if ((child.aggregateChildKindSet & targetMask) == 0) {
					break;
				}
			}
		}

		// When no semantics node is found, reading its node field below fails, unless checkNotNull
		// throws first.
		MessagingUtils.checkNotNull(thissemanticsNode);

		ModifierNode modifier = thissemanticsNode.node;

		return new SemanticsNodeResult(
				modifier,
				false,
				layoutNode,
				new SemanticsConfiguration()
		);
	}
}
