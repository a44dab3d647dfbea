package app.function;

import kotlin.Function;

/**
 * Zero-argument function that returns an untyped Object; callers choose the cast.
 */
public interface Producer extends Function {
  Object invoke();
}
