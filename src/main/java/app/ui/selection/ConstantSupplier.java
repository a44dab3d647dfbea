/*
 * Returns a fixed value picked by kind: kind 0 returns null and any other kind returns
 * DefaultSelectionColors.defaults, with one shared instance for each case.
 */
package app.ui.selection;

import A8.j_2;

import app.function.a_2;

public final class ConstantSupplier extends j_2 implements a_2 {
  
  public static final ConstantSupplier NULL_SUPPLIER = new ConstantSupplier(0);
  
  public static final ConstantSupplier COLORS_SUPPLIER = new ConstantSupplier(1);
  
  @Override
  public final Object invoke() {
    switch (kind) {
        case 0:
          { return null; }

        default:
          return DefaultSelectionColors.defaults;
    }
  }

  
  public final int kind;

  public ConstantSupplier(int kind) {
    super(0);
    this.kind = kind;
  }

  
}
