/*
 * Builds the shared default SelectionColors once at class initialisation, deriving the background
 * colour from the handle colour with p_2.a and 0.4.
 */
package app.ui.selection;

import H.O_2;
import H.b1_2;

import Y.p_2;

public abstract class DefaultSelectionColors {
  
  public static final SelectionColors defaults;
  
  static {
ConstantSupplier supplier = ConstantSupplier.COLORS_SUPPLIER;
b1_2 staticProvider = b1_2.a;
new O_2(staticProvider, supplier);

        long handleColor = androidx.compose.ui.graphics.a_2.c (0xFF4286F4L);
    defaults = new SelectionColors(
      handleColor,
      p_2.a(handleColor, 0.4F)
      );
  }

  
}
