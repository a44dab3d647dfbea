/*
 * Classifies an item's playback state by time and turns that state into a button label.
 * getWatchType reads the item's media and the current clock on every call, so its result changes
 * as time passes and is never cached. isLive and getLabel both build on getWatchType. Equality and
 * hashing depend only on the wrapped item.
 */
package org.zenvarix.model;

import helpers.ListUtils;


import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class ItemWatchType {
   public static final int $stable = 8;
   private final Item item;

   public ItemWatchType(final Item item) {
      Intrinsics.checkNotNullParameter(item, "item");
      this.item = item;
   }

   /**
    * Checks run in order and the first match wins. No playable media gives null, and an airing
    * schedule item is LIVE. When the item reports playable media, a start 1 to 14399 seconds away
    * is LIVE_SOON and a start 0 to 600 seconds ago is LIVE. Any other future start is FUTURE;
    * otherwise the result is NOW. For example, 3600 seconds before start gives LIVE_SOON, 20000
    * seconds gives FUTURE, and a start 15 minutes ago gives NOW.
    */
   public final WatchType getWatchType() {
      if (item.getMedia() != null && item.getMedia().isPlayable()) {
         int secondsBeforeProgramStart = item.getMedia().getSecondsBeforeProgramStart();

         boolean isScheduleItem = Intrinsics.areEqual(item.getSourceType(), "scheduleItem");
         if (isScheduleItem && item.isMediaPlayable() && item.isAiring()) {
            return WatchType.LIVE;
         }

         // Starts within the next four hours.
         if (item.isMediaPlayable() && secondsBeforeProgramStart > 0 && secondsBeforeProgramStart < 14400) {
            return WatchType.LIVE_SOON;
         }

         if (item.isMediaPlayable()) {
            long now = new Date().getTime();
            Date programStart = item.getMedia().getProgramStart();
            // Once the item reports playable media, a missing program start throws here rather
            // than falling through to the later checks.
            Intrinsics.checkNotNull(programStart);
            // Started no more than ten minutes ago.
            long secondsSinceProgramStart = (now - programStart.getTime()) / 1000;
            if (secondsSinceProgramStart >= 0L && secondsSinceProgramStart <= 600L) {
               return WatchType.LIVE;
            }
         }

         if (secondsBeforeProgramStart > 0) {
            return WatchType.FUTURE;
         }

         return WatchType.NOW;
      }

      return null;
   }

   public final boolean isLive() {
      // Calls getWatchType up to twice, and each call reads the clock again.
      return this.getWatchType() == WatchType.LIVE || this.getWatchType() == WatchType.LIVE_SOON;
   }

   /**
    * Non-video items use "Listen" instead of "Watch", so a live audio item reads "Listen Live". No
    * watch type gives an empty string.
    */
   public final String getLabel(boolean useGoToNow) {
      String verb = "Watch";
      if (!item.isVideo()) {
         verb = "Listen";
      }

      WatchType watchType = this.getWatchType();
      if (watchType == null) {
         return "";
      } else {
         String label;
         switch (watchType) {
            case NOW:
            case FUTURE:
               label = verb.concat(" Now");
               break;
            case LIVE:
               label = verb.concat(" Live");
               break;
            case LIVE_SOON: {
               Media media = item.getMedia();
               long millisBeforeProgramStart;
               if (media != null) {
                  millisBeforeProgramStart = media.getMillisBeforeProgramStart();
               } else {
                  millisBeforeProgramStart = 0L;
               }

               Media playableMedia = item.getMedia();
               if (playableMedia == null || !playableMedia.isPlayable()) {
                  label = "";
                  break;
               }

               // The millisecond count is read separately from the classification, so if the start
               // has passed in between, the label falls back to the verb plus " Live".
               if (millisBeforeProgramStart <= 0L) {
                  label = verb.concat(" Live");
               } else {
                  label = "Starts " + ListUtils.formatMillis(millisBeforeProgramStart);
                  // Only here does useGoToNow matter: it appends " • Go to Live Now" after "Starts
                  // " and the formatted time.
                  if (useGoToNow) {
                     return label + " \u2022 Go to Live Now";
                  }
               }
               break;
            }
            default:
               label = "";
               break;
         }

         return label;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ItemWatchType)) {
         return false;
      } else {
         ItemWatchType that = (ItemWatchType) other;
         if (!Intrinsics.areEqual(this.item, that.item)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.item.hashCode();
   }

   @Override
   public final String toString() {
      return "ItemWatchType(item=" + this.item + ")";
   }
}
