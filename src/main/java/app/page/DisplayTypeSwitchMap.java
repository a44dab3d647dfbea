/*
 * Builds a table once, at class load, that maps each DisplayType ordinal to a small case number:
 * BRIEF 1, PRIMARY 2, SECONDARY 3, and every other constant 0.
 */
package app.page;

import org.zenvarix.model.ActionItem;

public abstract class DisplayTypeSwitchMap {
   public static final int[] $SwitchMap$org$zenvarix$model$ActionItem$DisplayType;

   static {
      int[] map = new int[ActionItem.DisplayType.values().length];
      // A constant missing at run time leaves its slot at 0 rather than failing class loading.
      try {
         map[ActionItem.DisplayType.BRIEF.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[ActionItem.DisplayType.PRIMARY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[ActionItem.DisplayType.SECONDARY.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$org$zenvarix$model$ActionItem$DisplayType = map;
   }
}
