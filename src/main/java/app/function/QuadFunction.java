/*
 * Declares a four-argument function type, typed as a Kotlin Function.
 */
package app.function;

import kotlin.Function;

public interface QuadFunction extends Function {
  Object apply(Object input1, Object input2, Object input3, Object input4);
}
