/*
 * Names the fields a list can show for each entry; getEntries returns them as a list built once
 * from values().
 */
package org.zenvarix.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

@Keep
public enum ListDisplayProperties { showTitle, airDate, latestAirDate, seasonNumber, episodeNumber, categoryName;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   public static EnumEntries getEntries() {
      return entries;
   }
}
