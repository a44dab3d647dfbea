/*
 * An animation base named "FloatValueHolder" that keeps the holder it was given.
 */
package app.animation;

import app.dynamics.AnimationBase;

public final class FloatValueHolderAnimation extends AnimationBase {
  public final FloatValueHolder holder;

  public FloatValueHolderAnimation(FloatValueHolder holder) {
    super("FloatValueHolder");
    this.holder = holder;
  }
}
