package app.database.dao;

import app.base.BaseHolder;

public final class IntHolder extends BaseHolder {
   /**
    * Stored as given, although only kind 1 changes the pair passed to the base class.
    */
   public final int kind;

   public IntHolder(int kind) {
      // Kind 1 passes (2, 3), every other kind passes (1, 2)
      super(kind == 1 ? 2 : 1, kind == 1 ? 3 : 2);
      this.kind = kind;
   }
}
