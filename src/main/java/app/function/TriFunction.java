package app.function;

import functional.FunctionBase;

/**
 * Three-argument function over untyped Objects; argument order is kept as passed.
 */
public interface TriFunction extends FunctionBase {
  Object apply(Object input1, Object input2, Object input3);
}
