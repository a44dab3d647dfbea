/*
 * Contract for a measurable child: measure takes a packed long and returns a Placeable, and
 * getData returns an attached object.
 */
package app.core;

public interface LayoutInfo {

   Placeable measure(long params);

   Object getData();
}
