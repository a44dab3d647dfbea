/*
 * Contract for a layout node's coordinate space: its size, its attachment, its parent link, and
 * conversion of packed long offsets into the parent, the root or another LayoutCoordinates.
 */
package app.core;

import app.geometry.Rect;
import app.node.NodeCoordinator;

public interface LayoutCoordinates {

   long localPositionOf(LayoutCoordinates sourceCoordinates, long relativeToSource);

   Rect getPositionInRoot(NodeCoordinator childCoordinates, boolean clipBounds);

   LayoutCoordinates getParentCoordinates();

   boolean isAttached();

   long getSize();

   long localToRoot(long relativeToLocal);

   long localToParent(long relativeToLocal);
}
