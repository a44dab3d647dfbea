package app.function;

import functional.FunctionBase;

/**
 * Two-argument function over untyped Objects; argument order is kept as passed.
 */
public interface Combiner extends FunctionBase {
  Object apply(Object input1, Object input2);
}
