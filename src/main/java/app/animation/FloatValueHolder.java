/*
 * A mutable float box, zero until set, read and written directly.
 */
package app.animation;

public final class FloatValueHolder {
  public float value;
}
