package app.function;

import functional.FunctionBase;

/**
 * Zero-argument function that returns an untyped Object; callers choose the cast.
 */
public interface Producer extends FunctionBase {
  Object invoke();
}
