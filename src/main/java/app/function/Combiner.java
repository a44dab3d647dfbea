/*
 * Declares a two-argument function type, typed as a Kotlin Function.
 */
package app.function;

import kotlin.Function;

public interface Combiner extends Function {
  Object apply(Object input1, Object input2);
}
