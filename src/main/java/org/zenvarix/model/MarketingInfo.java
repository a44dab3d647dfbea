/*
 * Value type for a promotional card made of four Android resource ids, with a fixed private list
 * of six cards built at class load. Equality and hashing compare all four ids.
 */
package org.zenvarix.model;

import helpers.ListUtils;

public final class MarketingInfo {

   public static final int $stable = 8;
   public static final MarketingInfo.Companion Companion = new MarketingInfo.Companion();
   // Icon, color, title and subtitle resource ids for each entry.
   private static final java.util.List<MarketingInfo> ALL = ListUtils.listOf(new MarketingInfo[]{new MarketingInfo(2131231468, 2131100519, 2132017511, 2132017510), new MarketingInfo(2131231469, 2131100520, 2132017513, 2132017512), new MarketingInfo(2131231471, 2131100522, 2132017519, 2132017518), new MarketingInfo(2131231467, 2131100518, 2132017517, 2132017516), new MarketingInfo(2131231470, 2131100521, 2132017515, 2132017514), new MarketingInfo(2131231472, 2131100523, 2132017521, 2132017520)});
   private int icon;
   private int color;
   private int title;
   private int subtitle;

   /**
    * Each argument is a resource id, in the same icon, color, title, subtitle order used by the
    * entries in ALL.
    */
   public MarketingInfo(int icon, int color, int title, int subtitle) {
      this.icon = icon;
      this.color = color;
      this.title = title;
      this.subtitle = subtitle;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MarketingInfo)) {
         return false;
      } else {
         MarketingInfo info = (MarketingInfo) other;
         if (this.icon != info.icon) {
            return false;
         } else if (this.color != info.color) {
            return false;
         } else if (this.title != info.title) {
            return false;
         } else {
            // Two cards are equal only if all four ids match.
            return this.subtitle == info.subtitle;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines the ids in declaration order with the 31 multiplier; int overflow simply wraps
      // around.
      return ((this.icon * 31 + this.color) * 31 + this.title) * 31 + this.subtitle;
   }

   @Override
   public final String toString() {
      return "MarketingInfo(icon=" + this.icon + ", color=" + this.color + ", title=" + this.title + ", subtitle=" + this.subtitle + ")";
   }
   public static final class Companion {
      private Companion() {
      }
   }
}
