/*
 * Declares a no-argument producer as a Kotlin Function0 with invoke().
 */
package app.function;

import kotlin.jvm.functions.Function0;

public interface Producer extends Function0 {
  Object invoke();
}
