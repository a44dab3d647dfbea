package org.zenvarix.model;

import androidx.annotation.Keep;

import com.facebook.imagepipeline.producers.n_2;

import enumerations.EnumEntries;

@Keep
public enum ListDisplayProperties { showTitle, airDate, latestAirDate, seasonNumber, episodeNumber, categoryName;

   private static final EnumEntries entries = n_2.l(values());
   public static EnumEntries getEntries() {
      return entries;
   }
}
