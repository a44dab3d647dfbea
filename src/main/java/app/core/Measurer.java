/*
 * Contract for measuring a list of children under packed long constraints, producing a
 * MeasureResult.
 */
package app.core;

import java.util.List;

import app.node.MeasureResult;

public interface Measurer {

   MeasureResult measure(MeasureScope params, List children, long constraintsCurly);
}
