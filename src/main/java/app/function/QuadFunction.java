package app.function;

import functional.FunctionBase;

/**
 * Four-argument function over untyped Objects; argument order is kept as passed.
 */
public interface QuadFunction extends FunctionBase {
  Object apply(Object input1, Object input2, Object input3, Object input4);
}
