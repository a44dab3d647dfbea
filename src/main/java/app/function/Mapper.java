/*
 * Declares a one-argument function type, typed as a Kotlin Function.
 */
package app.function;

import kotlin.Function;

public interface Mapper extends Function {
  Object apply(Object input);
}
