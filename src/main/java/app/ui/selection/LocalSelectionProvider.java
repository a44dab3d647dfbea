/*
 * Holds one shared O_2, built at class load from b1_2.a and the supplier whose invoke returns
 * null.
 */
package app.ui.selection;

import H.O_2;
import H.b1_2;

public abstract class LocalSelectionProvider {
    
  public static final O_2 provider;

  static {
    ConstantSupplier constantSupplier = ConstantSupplier.NULL_SUPPLIER;
    b1_2 staticProvider = b1_2.a;
    provider = new O_2(staticProvider, constantSupplier);
  }

}
