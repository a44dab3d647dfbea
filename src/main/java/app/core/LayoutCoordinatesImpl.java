/*
 * Implements LayoutCoordinates on top of a LookaheadDelegate, converting positions through the
 * delegate's NodeCoordinator and through the root delegate. Offsets travel as packed longs.
 * Integer offsets hold x in the high 32 bits and y in the low 32 bits, while Offset values are
 * read with getX and getY and passed through Rounding.round before integer arithmetic.
 * localPositionOf is the core method: localToRoot and localToParent both call it to find the gap
 * between this delegate and its root delegate. getParentCoordinates, isAttached and getSize read
 * state straight from the delegate.
 */
package app.core;

import app.geometry.Offset;
import app.geometry.Rect;
import app.helpers.NodeHelpers;
import app.ints.IntOffsets;
import app.node.LookaheadDelegate;
import app.node.NodeCoordinator;
import app.offsets.Offsets;
import app.rounding.Rounding;
import app.sizes.IntSizes;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutCoordinatesImpl implements LayoutCoordinates {

   public final LookaheadDelegate nodeCoordinator;

   public LayoutCoordinatesImpl(LookaheadDelegate n) {
      super();
      this.nodeCoordinator = n;
   }

   @Override
   public final long localPositionOf(LayoutCoordinates sourceCoordinates, long relativeToSource) {
      // Only another LayoutCoordinatesImpl exposes a LookaheadDelegate, so only that case is
      // computed directly in delegate positions; any other source goes through the root
      // coordinator at the end.
      boolean isLookahead = sourceCoordinates instanceof LayoutCoordinatesImpl;
      LookaheadDelegate delegate = this.nodeCoordinator;
      if(isLookahead) {
         LookaheadDelegate source = ((LayoutCoordinatesImpl) sourceCoordinates).nodeCoordinator;
         source.coordinator.onCoordinatesUsed();
         // The common ancestor is found on the coordinators, then mapped back to its lookahead
         // delegate, which may be null and so selects the branch below.
         LookaheadDelegate commonDelegate = delegate.coordinator.findCommonAncestor(source.coordinator).getLookaheadDelegate();
         long result;
         // Integer offsets are packed as x in the high and y in the low 32 bits
         if(commonDelegate != null) {
            // With a common delegate the result is the source position plus the rounded input
            // minus this position. Example: source at (10, 20), input (3.0, 6.0), own position (4,
            // 4); the sum is (13, 26) and the result is (9, 22).
            long sourcePosition = source.positionIn(commonDelegate);
            long rounded = IntOffsets.of(Rounding.round(Offset.getX(relativeToSource)), Rounding.round(Offset.getY(relativeToSource)));
            long sum = IntOffsets.of((int) (sourcePosition >> 32) + (int) (rounded >> 32),
                  (int) (sourcePosition & 0xffffffffL) + (int) (rounded & 0xffffffffL));
            long ownPosition = delegate.positionIn(commonDelegate);
            long diff = IntOffsets.of((int) (sum >> 32) - (int) (ownPosition >> 32),
                  (int) (sum & 0xffffffffL) - (int) (ownPosition & 0xffffffffL));
            result = Offsets.of((int) (diff >> 32), (int) (diff & 0xffffffffL));
         } else {
            // Without a common lookahead ancestor, each side is measured as its position within
            // its own root delegate plus that root's position, and the difference is handed to the
            // coordinator that wraps each root.
            LookaheadDelegate sourceRoot = NodeHelpers.rootDelegate(source);
            long sourcePosition = source.positionIn(sourceRoot);
            long sourceRootPosition = sourceRoot.position;
            long sourceOffset = IntOffsets.of((int) (sourcePosition >> 32) + (int) (sourceRootPosition >> 32),
                  (int) (sourcePosition & 0xffffffffL) + (int) (sourceRootPosition & 0xffffffffL));
            long rounded = IntOffsets.of(Rounding.round(Offset.getX(relativeToSource)), Rounding.round(Offset.getY(relativeToSource)));
            long sourceTotal = IntOffsets.of((int) (sourceOffset >> 32) + (int) (rounded >> 32),
                  (int) (sourceOffset & 0xffffffffL) + (int) (rounded & 0xffffffffL));
            long ownPosition = delegate.positionIn(NodeHelpers.rootDelegate(delegate));
            long ownRootPosition = NodeHelpers.rootDelegate(delegate).position;
            long ownTotal = IntOffsets.of((int) (ownPosition >> 32) + (int) (ownRootPosition >> 32),
                  (int) (ownPosition & 0xffffffffL) + (int) (ownRootPosition & 0xffffffffL));
            long diff = IntOffsets.of((int) (sourceTotal >> 32) - (int) (ownTotal >> 32),
                  (int) (sourceTotal & 0xffffffffL) - (int) (ownTotal & 0xffffffffL));
            // checkNotNull throws if either root coordinator has no wrappedBy, so this branch
            // requires both roots to be wrapped.
            NodeCoordinator ownWrapper = NodeHelpers.rootDelegate(delegate).coordinator.wrappedBy;
            Intrinsics.checkNotNull(ownWrapper);
            NodeCoordinator sourceWrapper = sourceRoot.coordinator.wrappedBy;
            Intrinsics.checkNotNull(sourceWrapper);
            // The integer difference is turned back into an Offset and mapped between the two
            // wrapping coordinators by their own localPositionOf.
            result = ownWrapper.localPositionOf(sourceWrapper, Offsets.of((int) (diff >> 32), (int) (diff & 0xffffffffL)));
         }
         return result;
      }
      // root.coordinates is a LayoutCoordinatesImpl, so this recursive call takes the branch
      // above. The root coordinator then adds the source's origin as seen from the root.
      LookaheadDelegate root = NodeHelpers.rootDelegate(delegate);
      long localPositionOf = localPositionOf(root.coordinates, relativeToSource);
      NodeCoordinator rootCoordinator = root.coordinator;
      return Offset.plus(localPositionOf, rootCoordinator.localPositionOf(sourceCoordinates, Offset.ZERO));
   }

   @Override
   public final long localToRoot(long relativeToLocal) {
      LookaheadDelegate delegate = this.nodeCoordinator;
      NodeCoordinator coordinator = delegate.coordinator;
      LookaheadDelegate root = NodeHelpers.rootDelegate(delegate);
      long zero = Offset.ZERO;
      // The input is shifted by the gap between where the delegate places the root origin and
      // where the coordinator places it. Example: delegate gives (-10, 0) and coordinator gives
      // (-8, 0), so the shift is (-2, 0) and input (5, 5) becomes (3, 5) before
      // coordinator.localToRoot.
      long localPositionFrom = localPositionOf(root.coordinates, zero);
      NodeCoordinator rootCoordinator = root.coordinator;
      return coordinator.localToRoot(Offset.plus(relativeToLocal, Offset.minus(localPositionFrom, delegate.coordinator.localPositionOf(rootCoordinator, zero))));
   }

   @Override
   public final long localToParent(long relativeToLocal) {
      LookaheadDelegate delegate = this.nodeCoordinator;
      NodeCoordinator coordinator = delegate.coordinator;
      LookaheadDelegate root = NodeHelpers.rootDelegate(delegate);
      long zero = Offset.ZERO;
      // Applies the same shift as localToRoot, but the final mapping goes to the parent instead of
      // the root.
      long localPositionFrom = localPositionOf(root.coordinates, zero);
      NodeCoordinator rootCoordinator = root.coordinator;
      return coordinator.localToParent(Offset.plus(relativeToLocal, Offset.minus(localPositionFrom, delegate.coordinator.localPositionOf(rootCoordinator, zero))));
   }

   @Override
   public final LayoutCoordinates getParentCoordinates() {
      // Throws IllegalStateException when the tail node is detached, before any tree walk.
      if(!isAttached()) {
         throw new IllegalStateException("LayoutCoordinate operations are only valid when isAttached is true".toString());
      }
      // The parent comes from the coordinator wrapping the layout node's outer coordinator. The
      // result is null when there is no such coordinator or when it has no lookahead delegate.
      NodeCoordinator wrapper = this.nodeCoordinator.coordinator.layoutNode.nodes.outer.wrappedBy;
      LayoutCoordinatesImpl parent = null;
      if(wrapper != null) {
         LookaheadDelegate parentDelegate = wrapper.getLookaheadDelegate();
         if(parentDelegate != null) {
            parent = parentDelegate.coordinates;
         }
      }
      return parent;
   }

   @Override
   public final Rect getPositionInRoot(NodeCoordinator childCoordinates, boolean clipBounds) {
      // Forwards straight to the coordinator, with no lookahead adjustment.
      return this.nodeCoordinator.coordinator.getPositionInRoot(childCoordinates, clipBounds);
   }

   @Override
   public final boolean isAttached() {
      // Attachment is taken from the coordinator's tail node, so it reflects the end of that node
      // chain.
      return this.nodeCoordinator.coordinator.getTail().isAttached;
   }

   @Override
   public final long getSize() {
      // The delegate is itself the Placeable here; its measured width and height are packed into
      // one long by IntSizes.of.
      Placeable placeable = this.nodeCoordinator;
      return IntSizes.of(placeable.width, placeable.height);
   }
}
