/*
 * Declares a three-argument function type, typed as a Kotlin Function.
 */
package app.function;

import kotlin.Function;

public interface TriFunction extends Function {
  Object apply(Object input1, Object input2, Object input3);
}
