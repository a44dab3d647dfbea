/*
 * A Density that also reports the layout direction in effect during measurement.
 */
package app.core;

import app.density.Density;
import app.density.LayoutDirection;

public interface MeasureScope extends Density {

   LayoutDirection getLayoutDirection();
}
