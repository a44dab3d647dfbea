package app.function;

import functional.FunctionBase;

/**
 * One-argument function over untyped Objects; no input or result type is checked.
 */
public interface Mapper extends FunctionBase {
  Object apply(Object input);
}
