/*
 * Models one entry of a content list and answers the display and playback questions asked about
 * it, from 36 constructor values plus two fields that only setters fill. Basic checks such as
 * isAiring, isMediaPlayable and resolveTarget are called again by later ones (isPlayableNow,
 * hasPlayheadProgress, isAwaitingProgramStart, isSeriesLink), so changing one changes every check
 * built on it. Equality, hashing, toString and parceling all walk the same 36 constructor fields
 * in constructor order. writeToParcel and Creator.createFromParcel must keep the same field order
 * and null-marker layout. Companion builds an empty item and works out durations, and the
 * delegating getters at the end return the same logic under other names.
 */
package org.zenvarix.model;

import kotlin.collections.CollectionsKt;


import android.os.Parcel;
import android.os.Parcelable;


import kotlin.enums.EnumEntries;


import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Item implements Parcelable {
   public static final int $stable = 8;
   private final Date airDate;
   private final String category;
   private final ChildrenCounts childrenCounts;
   private final String colorHex;
   private final Content content;
   private final Date endDate;
   private final Integer episodeNumber;
   /**
    * Changed only by setDisplayType, which rejects null. It is part of equals and hashCode, so
    * changing it on an item already used as a hash key or held in a hash set changes that item's
    * hash.
    */
   private DisplayType displayType;
   /**
    * Compared with the exact text "scheduleItem" in isScheduleItem.
    */
   private final String sourceType;
   /**
    * Searched in list order by getPreviewUrl for the first entry whose type is "preview".
    */
   private final java.util.List<Video> videos;
   private final String id;
   private final Boolean displayShowBadge;
   private final String description;
   /**
    * Compared with exact literal list names in isPlayableNow, isScheduleItem and resolveTarget; a
    * null value matches none of them.
    */
   private final String listType;
   /**
    * Mutable and nullable. It is still part of equals, hashCode, toString and the parcel, so
    * calling setPlayerOpen changes the item's equality and hash.
    */
   private Boolean playerOpen;
   private final Integer duration;
   private final Integer seasonNumber;
   private final Date startDate;
   /**
    * Searched in order by findParentByType; a null list behaves like an empty one there.
    */
   private final java.util.List<Content> parents;
   private final ListItem listItem;
   private final ShareInfo shareInfo;
   /**
    * Handed whole to Image.Companion.findPreferred by getBadgeImage.
    */
   private final java.util.List<Image> images;
   private final String primaryItemImage;
   private final Boolean isNew;
   private final Date latestAirDate;
   private final java.util.List<TitleTarget> relatedLinks;
   /**
    * Flags read by the has...Display checks; a null list means none of the flags is set.
    */
   private final java.util.List<ListDisplayProperties> displayProperties;
   private final String sectionType;
   private final String subtitle;
   private final String title;
   private final Media media;
   /**
    * Mutable through setMediaStart, and like playerOpen it takes part in equals, hashCode and the
    * parcel.
    */
   private String mediaStart;
   private final String type;
   private final String removalType;
   /**
    * Not a constructor value: only setPlayableItem sets it. It is left out of equals, hashCode,
    * toString, copy and the parcel, so every copied or unparcelled item starts with null here.
    */
   private Item playableItem;
   /**
    * Kept as text. hasPlayheadProgress parses it as a whole number and treats text that does not
    * parse as no progress.
    */
   private final String playhead;
   /**
    * Only setDownloaded sets it. Like playableItem it is outside equals, hashCode, toString, copy
    * and the parcel, so copies and unparcelled items start at false.
    */
   private boolean isDownloaded;
   private final String favoriteTargetId;

   /**
    * Rebuilds items through Creator.createFromParcel, reading in the order writeToParcel wrote.
    */
   public static final Parcelable.Creator<Item> CREATOR = new Item.Creator();
   /**
    * The Companion methods are static, so this instance is not needed to call them.
    */
   public static final Item.Companion companion = new Item.Companion();

   /**
    * Values for the type field. The checks in this class compare against equal string literals,
    * not these constants, so changing a value here does not change isPlayableContentType,
    * isEpisodeSegmentOrOneOff or the oneoff exclusions.
    */
   public static final String TYPE_SHOW = "show";
   public static final String TYPE_SEASON = "season";
   public static final String TYPE_CONTENT = "content";
   public static final String TYPE_SCHEDULE_ITEM = "scheduleItem";
   public static final String TYPE_COLLECTION = "collection";

   public static final String TYPE_ONEOFF = "oneoff";

   public static final String TYPE_SEGMENT = "segment";

   public static final String TYPE_EPISODE = "episode";
   /**
    * Only id and displayType are checked for null, and a null in either throws before any field is
    * set. Every other value may be null and is stored as given, so the lists are shared with the
    * caller and not copied. playableItem and isDownloaded are not parameters and start as null and
    * false.
    */
   public Item(String id, DisplayType displayType, String type, String sectionType, String title, String subtitle, String description, java.util.List images, java.util.List videos, String primaryItemImage, String category, String colorHex, ListItem listItem, Media media, Date airDate, Boolean isNew, Date startDate, Date endDate, Integer duration, java.util.List parents, ChildrenCounts childrenCounts, ShareInfo shareInfo, Boolean displayShowBadge, java.util.List relatedLinks, Integer seasonNumber, Integer episodeNumber, Content content, java.util.List displayProperties, Date latestAirDate, String sourceType, String listType, String playhead, String favoriteTargetId, String removalType, String mediaStart, Boolean playerOpen) {
      super();
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(displayType, "displayType");
      this.id = id;
      this.displayType = displayType;
      this.type = type;
      this.sectionType = sectionType;
      this.title = title;
      this.subtitle = subtitle;
      this.description = description;
      this.images = images;
      this.videos = videos;
      this.primaryItemImage = primaryItemImage;
      this.category = category;
      this.colorHex = colorHex;
      this.listItem = listItem;
      this.media = media;
      this.airDate = airDate;
      this.isNew = isNew;
      this.startDate = startDate;
      this.endDate = endDate;
      this.duration = duration;
      this.parents = parents;
      this.childrenCounts = childrenCounts;
      this.shareInfo = shareInfo;
      this.displayShowBadge = displayShowBadge;
      this.relatedLinks = relatedLinks;
      this.seasonNumber = seasonNumber;
      this.episodeNumber = episodeNumber;
      this.content = content;
      this.displayProperties = displayProperties;
      this.latestAirDate = latestAirDate;
      this.sourceType = sourceType;
      this.listType = listType;
      this.playhead = playhead;
      this.favoriteTargetId = favoriteTargetId;
      this.removalType = removalType;
      this.mediaStart = mediaStart;
      this.playerOpen = playerOpen;
   }

   // Copies the item; a set bit in mask keeps the item's own value instead of the given one
   public static Item copy(Item item, DisplayType newDisplayType, Media newMedia, java.util.List newDisplayProperties, String newListType, int mask) {
      // Only displayType, media, displayProperties and listType can be replaced; every other
      // field, lists included, passes through by reference. Example: mask 0x2002 keeps the item's
      // displayType and media and takes newDisplayProperties and newListType, while mask 0 takes
      // all four new values even when they are null. A null newDisplayType with bit 2 clear makes
      // the constructor throw.
      DisplayType displayType;
      if ((mask & 2) != 0) {
         displayType = item.displayType;
      } else {
         displayType = newDisplayType;
      }

      Media media = (mask & 0x2000) != 0 ? item.media : newMedia;
      java.util.List displayProperties;
      if ((mask & 0x8000000) != 0) {
         displayProperties = item.displayProperties;
      } else {
         displayProperties = newDisplayProperties;
      }

      String listType = (mask & 0x40000000) != 0 ? item.listType : newListType;
      // The result starts with playableItem null and isDownloaded false, whatever the source item
      // held in those fields.
      return new Item(item.id, displayType, item.type, item.sectionType, item.title, item.subtitle, item.description, item.images, item.videos, item.primaryItemImage, item.category, item.colorHex, item.listItem, media, item.airDate, item.isNew, item.startDate, item.endDate, item.duration, item.parents, item.childrenCounts, item.shareInfo, item.displayShowBadge, item.relatedLinks, item.seasonNumber, item.episodeNumber, item.content, displayProperties, item.latestAirDate, item.sourceType, listType, item.playhead, item.favoriteTargetId, item.removalType, item.mediaStart, item.playerOpen);
   }

   public final Boolean getPlayerOpen() {
      return this.playerOpen;
   }

   public final void setPlayerOpen(Boolean playerOpen) {
      this.playerOpen = playerOpen;
   }

   public final String getPlayhead() {
      return this.playhead;
   }

   public final String getType() {
      return this.type;
   }

   /**
    * Playable media is required in every case. On top of that the item must either be airing now
    * or sit in a list whose listType is exactly "personalized-list", which skips the time window.
    * So an item with playable media and no start date, in any other list, gives false.
    */
   public final boolean isPlayableNow() {
      return (this.isAiring() || Intrinsics.areEqual(this.listType, "personalized-list")) && this.isMediaPlayable();
   }

   public final Date getStartDate() {
      return this.startDate;
   }

   public final Date getEndDate() {
      return this.endDate;
   }

   public final boolean isAiring() {
      // Both bounds are inclusive, so an item whose endDate equals the current instant still
      // counts as airing. A null start or end date gives false, so an open-ended window never
      // counts as airing.
      if (this.startDate != null && this.endDate != null && this.startDate.compareTo(new Date()) <= 0 && this.endDate.compareTo(new Date()) >= 0) {
         return true;
      } else {
         return false;
      }
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final String getSourceType() {
      return this.sourceType;
   }

   public final String getListType() {
      return this.listType;
   }

   public final String getRemovalType() {
      return this.removalType;
   }

   public final String getMediaStart() {
      return this.mediaStart;
   }

   /**
    * The new value takes part in equals and hashCode from then on. Copies made earlier keep the
    * old value.
    */
   public final void setMediaStart(String mediaStart) {
      this.mediaStart = mediaStart;
   }

   public final boolean isPlayableContentType() {
      // Matches the type exactly, case included. A null type matches none of the three names and
      // gives false. Gives the same answer as isEpisodeSegmentOrOneOff for every type.
      String[] playableTypes = {"episode", "oneoff", "segment"};
      return ArraysKt.contains(playableTypes, this.type);
   }

   public final java.util.List getVideos() {
      return this.videos;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getCategory() {
      return this.category;
   }

   /**
    * A null displayProperties list counts as not requested. The airDate, latestAirDate and
    * showTitle checks below follow the same pattern, each with its own flag.
    */
   public final boolean hasCategoryNameDisplay() {
      java.util.List<ListDisplayProperties> displayProperties = this.displayProperties;
      boolean result;
      if (displayProperties != null) {
         result = displayProperties.contains(ListDisplayProperties.categoryName);
      } else {
         result = false;
      }

      return result;
   }

   public final Date getAirDate() {
      return this.airDate;
   }

   public final boolean hasAirDateDisplay() {
      java.util.List<ListDisplayProperties> displayProperties = this.displayProperties;
      boolean result;
      if (displayProperties != null) {
         result = displayProperties.contains(ListDisplayProperties.airDate);
      } else {
         result = false;
      }

      return result;
   }

   public final Date getLatestAirDate() {
      return this.latestAirDate;
   }

   public final boolean hasLatestAirDateDisplay() {
      java.util.List<ListDisplayProperties> displayProperties = this.displayProperties;
      boolean result;
      if (displayProperties != null) {
         result = displayProperties.contains(ListDisplayProperties.latestAirDate);
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasShowTitleDisplay() {
      java.util.List<ListDisplayProperties> displayProperties = this.displayProperties;
      boolean result;
      if (displayProperties != null) {
         result = displayProperties.contains(ListDisplayProperties.showTitle);
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasEpisodeNumberDisplay() {
      java.util.List<ListDisplayProperties> displayProperties = this.displayProperties;
      // The flag alone is not enough: an item whose type is exactly "oneoff" never shows an
      // episode number, even with the flag present. A null type passes this part of the check.
      if (displayProperties != null && displayProperties.contains(ListDisplayProperties.episodeNumber) && !Intrinsics.areEqual(this.type, "oneoff")) {
         return true;
      } else {
         return false;
      }
   }

   public final boolean hasSeasonNumberDisplay() {
      java.util.List<ListDisplayProperties> displayProperties = this.displayProperties;
      // Same rule as the episode number: the seasonNumber flag must be present and the type must
      // not be "oneoff".
      if (displayProperties != null && displayProperties.contains(ListDisplayProperties.seasonNumber) && !Intrinsics.areEqual(this.type, "oneoff")) {
         return true;
      } else {
         return false;
      }
   }

   public final Media getMedia() {
      return this.media;
   }

   public final boolean isDownloaded() {
      return this.isDownloaded;
   }

   public final void setDownloaded(boolean isDownloaded) {
      this.isDownloaded = isDownloaded;
   }

   /**
    * No media object means not playable; otherwise the answer is whatever Media.isPlayable
    * reports. isPlayableNow, hasPlayheadProgress, isAwaitingProgramStart and isPlayable all depend
    * on this result.
    */
   public final boolean isMediaPlayable() {
      Media media = this.media;
      boolean result;
      if (media != null) {
         result = media.isPlayable();
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Needs playable media and a playhead that parses as an int above zero. "15" gives true, while
    * "0", "-3", "12.5" and a null playhead give false, because the parse returns null for text
    * that is not an integer.
    */
   public final boolean hasPlayheadProgress() {
      if (this.isMediaPlayable()) {
         String playhead = this.playhead;
         if (playhead != null) {
            Integer seconds = StringsKt.toIntOrNull(playhead);
            if (seconds != null && seconds > 0) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Only an item whose media is present but not yet playable can qualify. The media must also
    * report a positive number of seconds before the program starts, and resolveTarget must find a
    * target. With 0 seconds left, no media or no target at all, the result is false.
    */
   public final boolean isAwaitingProgramStart() {
      if (!this.isMediaPlayable()) {
         Media media = this.media;
         if (media != null && media.getSecondsBeforeProgramStart() > 0 && this.resolveTarget() != null) {
            return true;
         }
      }

      return false;
   }

   public final boolean isVideo() {
      Media media = this.media;
      boolean result;
      // An item without media counts as video. Only a media object whose isVideo reports false
      // makes the result false.
      if (media == null || media != null && media.isVideo()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Takes the first video, in list order, whose type is exactly "preview"; later previews are
    * ignored. Returns null when videos is null or nothing matches, and otherwise whatever getUrl
    * gives for the match.
    */
   public final String getPreviewUrl() {
      String url;
      if (this.videos != null) {
         Iterator iterator = this.videos.iterator();

         Video found;
         while(true) {
            if (iterator.hasNext()) {
               Object candidate = iterator.next();
               if (!Intrinsics.areEqual(((Video)candidate).getType(), "preview")) {
                  continue;
               }

               found = (Video)candidate;
               break;
            }

            // Reached only when the iterator is exhausted without a match.
            found = null;
            break;
         }

         Video preview = found;
         url = null;
         if (preview != null) {
            url = preview.getUrl();
         }
      } else {
         url = null;
      }

      return url;
   }

   public final DisplayType getDisplayType() {
      return this.displayType;
   }

   public final void setDisplayType(DisplayType displayType) {
      // Rejects null the same way the constructor does, so displayType is never null.
      Intrinsics.checkNotNullParameter(displayType, "<set-?>");
      this.displayType = displayType;
   }

   public final java.util.List getRelatedLinks() {
      return this.relatedLinks;
   }

   public final Boolean getIsNew() {
      return this.isNew;
   }

   public final Integer getDuration() {
      return this.duration;
   }

   public final java.util.List<Image> getImages() {
      return this.images;
   }

   /**
    * Leaves the choice to Image.Companion.findPreferred, passing a null first argument, the type
    * names "badge" and "content-badge", and the image list, which may be null. Which image wins is
    * decided there.
    */
   public final Image getBadgeImage() {
      Image.Companion companion = Image.Companion;
      java.util.List badgeTypes = CollectionsKt.listOf(new String[]{"badge", "content-badge"});
      java.util.List<Image> images = this.images;
      return companion.findPreferred(null, badgeTypes, images);
   }

   /**
    * Returns the first parent, in list order, whose type equals the argument, or null when parents
    * is null or nothing matches. Passing null matches the first parent whose type is also null.
    */
   public final Content findParentByType(String type) {
      java.util.List<Content> list = this.parents;
      Content found = null;
      if (list != null) {
          Iterator it = list.iterator();
          while (true) {
              if (!it.hasNext()) {
                  break;
              }
              Object current = it.next();
              if (Intrinsics.areEqual(((Content) current).getType(), type)) {
                  found = (Content) current;
                  break;
              }
          }
      }
      return found;
   }

   public final ChildrenCounts getChildrenCounts() {
      return this.childrenCounts;
   }

   public final java.util.List getParents() {
      return this.parents;
   }

   public final ShareInfo getShareInfo() {
      return this.shareInfo;
   }

   public final Boolean getDisplayShowBadge() {
      return this.displayShowBadge;
   }

   public final Integer getSeasonNumber() {
      return this.seasonNumber;
   }

   public final Integer getEpisodeNumber() {
      return this.episodeNumber;
   }

   public final String getPrimaryItemImage() {
      return this.primaryItemImage;
   }

   public final boolean isEpisodeSegmentOrOneOff() {
      boolean result;
      // Same three exact type names as isPlayableContentType; a null type gives false.
      if (!Intrinsics.areEqual(this.type, "episode") && !Intrinsics.areEqual(this.type, "segment") && !Intrinsics.areEqual(this.type, "oneoff")) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public final Content getContent() {
      return this.content;
   }

   public final String getColorHex() {
      return this.colorHex;
   }

   public final Item getPlayableItem() {
      return this.playableItem;
   }

   public final void setPlayableItem(Item playableItem) {
      this.playableItem = playableItem;
   }

   /**
    * True in two separate cases. The first is sourceType "scheduleItem" while the item is airing.
    * The second is sectionType "schedule-section" together with listType "schedule-list", at any
    * time. So a scheduleItem whose end date has passed still counts if it sits in that section and
    * list.
    */
   public final boolean isScheduleItem() {
      boolean result;
      if (!Intrinsics.areEqual(this.sourceType, "scheduleItem") || !this.isAiring()) {
         if (!Intrinsics.areEqual(this.sectionType, "schedule-section") || !Intrinsics.areEqual(this.listType, "schedule-list")) {
            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   // Falls back from the list item's target to its content's target, then to its first action's target
   public final Target resolveTarget() {
      ListItem listItem = this.listItem;
      Target target;
      // Each fallback runs only when the step before it produced null. So a non-null listItem
      // target wins over the content and action targets even if it is not a valid page. An empty
      // actions list ends the chain with null, because firstOrNull returns null for it.
      if (listItem == null || (target = listItem.getTarget()) == null) {
         ListItem contentOwner = this.listItem;
         Content content;
         if (contentOwner != null && (content = contentOwner.getContent()) != null) {
            target = content.getTarget();
         } else {
            target = null;
         }

         if (target == null) {
            ListItem actionOwner = this.listItem;
            if (actionOwner != null) {
               java.util.List<Action> actions = actionOwner.getActions();
               if (actions != null) {
                  Action action = (Action)CollectionsKt.firstOrNull(actions);
                  if (action != null) {
                     target = action.getTarget();
                  } else {
                     target = null;
                  }
               } else {
                  target = null;
               }
            } else {
               target = null;
            }
         }
      }

      // The rewrite needs three things: a target was found, its isValidPage reports true, and
      // listType is exactly "blog-post-list". It then returns a new LINK target made of a fixed
      // blog-post address followed by target.getValue(). Every other target, null included, is
      // returned unchanged.
      if (target != null && target.isValidPage() && Intrinsics.areEqual(this.listType, "blog-post-list")) {
         return new Target("LINK", "https://www.broadcaster.example/blog-post/" + target.getValue());
      }

      return target;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getId() {
      return this.id;
   }

   public final ListItem getListItem() {
      return this.listItem;
   }

   /**
    * Prints the 36 constructor fields in constructor order; playableItem and isDownloaded are not
    * shown. Nested objects and lists appear through their own toString, and nulls print as "null".
    */
   @Override public String toString() {
      String id = this.id;
      DisplayType displayType = this.displayType;
      String type = this.type;
      String sectionType = this.sectionType;
      String title = this.title;
      String subtitle = this.subtitle;
      String description = this.description;
      java.util.List<Image> images = this.images;
      java.util.List<Video> videos = this.videos;
      String primaryItemImage = this.primaryItemImage;
      String category = this.category;
      String colorHex = this.colorHex;
      ListItem listItem = this.listItem;
      Media media = this.media;
      Date airDate = this.airDate;
      Boolean isNew = this.isNew;
      Date startDate = this.startDate;
      Date endDate = this.endDate;
      Integer duration = this.duration;
      java.util.List<Content> parents = this.parents;
      ChildrenCounts childrenCounts = this.childrenCounts;
      ShareInfo shareInfo = this.shareInfo;
      Boolean displayShowBadge = this.displayShowBadge;
      java.util.List<TitleTarget> relatedLinks = this.relatedLinks;
      Integer seasonNumber = this.seasonNumber;
      Integer episodeNumber = this.episodeNumber;
      Content content = this.content;
      java.util.List<ListDisplayProperties> displayProperties = this.displayProperties;
      Date latestAirDate = this.latestAirDate;
      String sourceType = this.sourceType;
      String listType = this.listType;
      String playhead = this.playhead;
      String favoriteTargetId = this.favoriteTargetId;
      String removalType = this.removalType;
      String mediaStart = this.mediaStart;
      Boolean playerOpen = this.playerOpen;
      StringBuilder builder = new StringBuilder("Item(id=");
      builder.append(id);
      builder.append(", displayType=");
      builder.append(displayType);
      builder.append(", type=");
      builder.append(type).append(", sectionType=").append(sectionType).append(", title=");
      builder.append(title).append(", subtitle=").append(subtitle).append(", description=");
      builder.append(description);
      builder.append(", images=");
      builder.append(images);
      builder.append(", videos=");
      builder.append(videos);
      builder.append(", primaryItemImage=");
      builder.append(primaryItemImage);
      builder.append(", category=");
      builder.append(category).append(", colorHex=").append(colorHex).append(", listItem=");
      builder.append(listItem);
      builder.append(", media=");
      builder.append(media);
      builder.append(", airDate=");
      builder.append(airDate);
      builder.append(", isNew=");
      builder.append(isNew);
      builder.append(", startDate=");
      builder.append(startDate);
      builder.append(", endDate=");
      builder.append(endDate);
      builder.append(", duration=");
      builder.append(duration);
      builder.append(", parents=");
      builder.append(parents);
      builder.append(", childrenCounts=");
      builder.append(childrenCounts);
      builder.append(", shareInfo=");
      builder.append(shareInfo);
      builder.append(", displayShowBadge=");
      builder.append(displayShowBadge);
      builder.append(", relatedLinks=");
      builder.append(relatedLinks);
      builder.append(", seasonNumber=");
      builder.append(seasonNumber);
      builder.append(", episodeNumber=");
      builder.append(episodeNumber);
      builder.append(", content=");
      builder.append(content);
      builder.append(", displayProperties=");
      builder.append(displayProperties);
      builder.append(", latestAirDate=");
      builder.append(latestAirDate);
      builder.append(", sourceType=");
      builder.append(sourceType);
      builder.append(", listType=");
      builder.append(listType).append(", playhead=").append(playhead).append(", favoriteTargetId=");
      builder.append(favoriteTargetId).append(", removalType=").append(removalType).append(", mediaStart=");
      builder.append(mediaStart);
      builder.append(", playerOpen=");
      builder.append(playerOpen);
      builder.append(")");
      return builder.toString();
   }

   @Override public int hashCode() {
      // Combines the 36 constructor fields in constructor order with multiplier 31, using 0 for
      // each null field and letting int overflow wrap. result starts as id.hashCode(), becomes
      // (result*31 + displayType.hashCode())*31, then (result + hash of type)*31, and so on.
      // playerOpen, the last field, is added without a further multiply. playableItem and
      // isDownloaded are left out, as in equals.
      int result = this.id.hashCode();
      result = (result * 31 + this.displayType.hashCode()) * 31;
      String stringField = this.type;
      int nullHash = 0;
      int fieldHash;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.sectionType;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.title;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.subtitle;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.description;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      java.util.List listField = this.images;
      if (listField == null) {
         fieldHash = 0;
      } else {
         fieldHash = listField.hashCode();
      }

      result = (result + fieldHash) * 31;
      listField = this.videos;
      if (listField == null) {
         fieldHash = 0;
      } else {
         fieldHash = listField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.primaryItemImage;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.category;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.colorHex;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      ListItem listItemField = this.listItem;
      if (listItemField == null) {
         fieldHash = 0;
      } else {
         fieldHash = listItemField.hashCode();
      }

      result = (result + fieldHash) * 31;
      Media mediaField = this.media;
      if (mediaField == null) {
         fieldHash = 0;
      } else {
         fieldHash = mediaField.hashCode();
      }

      result = (result + fieldHash) * 31;
      Date dateField = this.airDate;
      if (dateField == null) {
         fieldHash = 0;
      } else {
         fieldHash = dateField.hashCode();
      }

      result = (result + fieldHash) * 31;
      Boolean booleanField = this.isNew;
      if (booleanField == null) {
         fieldHash = 0;
      } else {
         fieldHash = booleanField.hashCode();
      }

      result = (result + fieldHash) * 31;
      dateField = this.startDate;
      if (dateField == null) {
         fieldHash = 0;
      } else {
         fieldHash = dateField.hashCode();
      }

      result = (result + fieldHash) * 31;
      dateField = this.endDate;
      if (dateField == null) {
         fieldHash = 0;
      } else {
         fieldHash = dateField.hashCode();
      }

      result = (result + fieldHash) * 31;
      Integer integerField = this.duration;
      if (integerField == null) {
         fieldHash = 0;
      } else {
         fieldHash = integerField.hashCode();
      }

      result = (result + fieldHash) * 31;
      listField = this.parents;
      if (listField == null) {
         fieldHash = 0;
      } else {
         fieldHash = listField.hashCode();
      }

      result = (result + fieldHash) * 31;
      ChildrenCounts countsField = this.childrenCounts;
      if (countsField == null) {
         fieldHash = 0;
      } else {
         fieldHash = countsField.hashCode();
      }

      result = (result + fieldHash) * 31;
      ShareInfo shareInfoField = this.shareInfo;
      if (shareInfoField == null) {
         fieldHash = 0;
      } else {
         fieldHash = shareInfoField.hashCode();
      }

      result = (result + fieldHash) * 31;
      booleanField = this.displayShowBadge;
      if (booleanField == null) {
         fieldHash = 0;
      } else {
         fieldHash = booleanField.hashCode();
      }

      result = (result + fieldHash) * 31;
      listField = this.relatedLinks;
      if (listField == null) {
         fieldHash = 0;
      } else {
         fieldHash = listField.hashCode();
      }

      result = (result + fieldHash) * 31;
      integerField = this.seasonNumber;
      if (integerField == null) {
         fieldHash = 0;
      } else {
         fieldHash = integerField.hashCode();
      }

      result = (result + fieldHash) * 31;
      integerField = this.episodeNumber;
      if (integerField == null) {
         fieldHash = 0;
      } else {
         fieldHash = integerField.hashCode();
      }

      result = (result + fieldHash) * 31;
      Content contentField = this.content;
      if (contentField == null) {
         fieldHash = 0;
      } else {
         fieldHash = contentField.hashCode();
      }

      result = (result + fieldHash) * 31;
      listField = this.displayProperties;
      if (listField == null) {
         fieldHash = 0;
      } else {
         fieldHash = listField.hashCode();
      }

      result = (result + fieldHash) * 31;
      dateField = this.latestAirDate;
      if (dateField == null) {
         fieldHash = 0;
      } else {
         fieldHash = dateField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.sourceType;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.listType;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.playhead;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.favoriteTargetId;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.removalType;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      stringField = this.mediaStart;
      if (stringField == null) {
         fieldHash = 0;
      } else {
         fieldHash = stringField.hashCode();
      }

      result = (result + fieldHash) * 31;
      booleanField = this.playerOpen;
      // nullHash is 0, the same value every other null field contributes.
      fieldHash = nullHash;
      if (booleanField != null) {
         fieldHash = booleanField.hashCode();
      }

      return result + fieldHash;
   }

   /**
    * Compares the same 36 fields as hashCode, in the same order, and stops at the first
    * difference. displayType is compared by identity, which is enough for enum constants. Lists
    * and nested objects use their own equals, and two items that differ only in playableItem or
    * isDownloaded are equal.
    */
   @Override public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Item)) {
         return false;
      } else {
         Item item = (Item)other;
         if (!Intrinsics.areEqual(this.id, item.id)) {
            return false;
         } else if (this.displayType != item.displayType) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, item.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sectionType, item.sectionType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, item.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.subtitle, item.subtitle)) {
            return false;
         } else if (!Intrinsics.areEqual(this.description, item.description)) {
            return false;
         } else if (!Intrinsics.areEqual(this.images, item.images)) {
            return false;
         } else if (!Intrinsics.areEqual(this.videos, item.videos)) {
            return false;
         } else if (!Intrinsics.areEqual(this.primaryItemImage, item.primaryItemImage)) {
            return false;
         } else if (!Intrinsics.areEqual(this.category, item.category)) {
            return false;
         } else if (!Intrinsics.areEqual(this.colorHex, item.colorHex)) {
            return false;
         } else if (!Intrinsics.areEqual(this.listItem, item.listItem)) {
            return false;
         } else if (!Intrinsics.areEqual(this.media, item.media)) {
            return false;
         } else if (!Intrinsics.areEqual(this.airDate, item.airDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.isNew, item.isNew)) {
            return false;
         } else if (!Intrinsics.areEqual(this.startDate, item.startDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.endDate, item.endDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.duration, item.duration)) {
            return false;
         } else if (!Intrinsics.areEqual(this.parents, item.parents)) {
            return false;
         } else if (!Intrinsics.areEqual(this.childrenCounts, item.childrenCounts)) {
            return false;
         } else if (!Intrinsics.areEqual(this.shareInfo, item.shareInfo)) {
            return false;
         } else if (!Intrinsics.areEqual(this.displayShowBadge, item.displayShowBadge)) {
            return false;
         } else if (!Intrinsics.areEqual(this.relatedLinks, item.relatedLinks)) {
            return false;
         } else if (!Intrinsics.areEqual(this.seasonNumber, item.seasonNumber)) {
            return false;
         } else if (!Intrinsics.areEqual(this.episodeNumber, item.episodeNumber)) {
            return false;
         } else if (!Intrinsics.areEqual(this.content, item.content)) {
            return false;
         } else if (!Intrinsics.areEqual(this.displayProperties, item.displayProperties)) {
            return false;
         } else if (!Intrinsics.areEqual(this.latestAirDate, item.latestAirDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sourceType, item.sourceType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.listType, item.listType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.playhead, item.playhead)) {
            return false;
         } else if (!Intrinsics.areEqual(this.favoriteTargetId, item.favoriteTargetId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.removalType, item.removalType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mediaStart, item.mediaStart)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.playerOpen, item.playerOpen);
         }
      }
   }

   @Override
   public int describeContents() {
      // Returns 0 because none of the values this class writes carries a file descriptor.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      // The write order here is the read order in Creator.createFromParcel. Adding, removing or
      // reordering a field needs the same change on both sides, or every later value is read from
      // the wrong slot. Nullable objects and boxed values get a leading int marker, 0 for null and
      // 1 for present.
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.id);
      // displayType is written as its constant name and turned back with valueOf on read.
      out.writeString(this.displayType.name());
      out.writeString(this.type);
      out.writeString(this.sectionType);
      out.writeString(this.title);
      out.writeString(this.subtitle);
      out.writeString(this.description);
      java.util.List<Image> images = this.images;
      if (images == null) {
         out.writeInt(0);
      } else {
         // For example, a list of two images writes 1, then 2, then each image's own parcel data.
         // A null list writes only 0.
         out.writeInt(1); out.writeInt(images.size()); Iterator iterator = images.iterator();

         while(iterator.hasNext()) {
            ((Image)iterator.next()).writeToParcel(out, flags);
         }
      }

      java.util.List<Video> videos = this.videos;
      if (videos == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1); out.writeInt(videos.size()); Iterator iterator = videos.iterator();

         while(iterator.hasNext()) {
            ((Video)iterator.next()).writeToParcel(out, flags);
         }
      }

      out.writeString(this.primaryItemImage);
      out.writeString(this.category);
      out.writeString(this.colorHex);
      ListItem listItem = this.listItem;
      if (listItem == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         listItem.writeToParcel(out, flags);
      }

      Media media = this.media;
      if (media == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         media.writeToParcel(out, flags);
      }

      // Dates go through Java serialization, which records null by itself, so they get no presence
      // marker.
      out.writeSerializable(this.airDate);
      Boolean isNew = this.isNew;
      if (isNew == null) {
         out.writeInt(0);
      } else {
         // A Boolean becomes 1 or 0 after the presence marker, so false writes 1 then 0 and null
         // writes just 0.
         out.writeInt(1); out.writeInt(isNew ? 1 : 0);
      }

      out.writeSerializable(this.startDate);
      out.writeSerializable(this.endDate);
      Integer duration = this.duration;
      if (duration == null) {
         out.writeInt(0);
      } else {
         // Integers follow the same layout: the marker 1, then the value itself.
         out.writeInt(1); out.writeInt(duration);
      }

      java.util.List<Content> parents = this.parents;
      if (parents == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1); out.writeInt(parents.size()); Iterator iterator = parents.iterator();

         while(iterator.hasNext()) {
            ((Content)iterator.next()).writeToParcel(out, flags);
         }
      }

      ChildrenCounts childrenCounts = this.childrenCounts;
      if (childrenCounts == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         childrenCounts.writeToParcel(out, flags);
      }

      ShareInfo shareInfo = this.shareInfo;
      if (shareInfo == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         shareInfo.writeToParcel(out, flags);
      }

      Boolean displayShowBadge = this.displayShowBadge;
      if (displayShowBadge == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1); out.writeInt(displayShowBadge ? 1 : 0);
      }

      java.util.List<TitleTarget> relatedLinks = this.relatedLinks;
      if (relatedLinks == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1); out.writeInt(relatedLinks.size()); Iterator iterator = relatedLinks.iterator();

         while(iterator.hasNext()) {
            ((TitleTarget)iterator.next()).writeToParcel(out, flags);
         }
      }

      Integer seasonNumber = this.seasonNumber;
      if (seasonNumber == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1); out.writeInt(seasonNumber);
      }

      Integer episodeNumber = this.episodeNumber;
      if (episodeNumber == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1); out.writeInt(episodeNumber);
      }

      Content content = this.content;
      if (content == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         content.writeToParcel(out, flags);
      }

      java.util.List<ListDisplayProperties> displayProperties = this.displayProperties;
      if (displayProperties == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1); out.writeInt(displayProperties.size()); Iterator iterator = displayProperties.iterator();

         while(iterator.hasNext()) {
            // Each display property is stored by name, one string per element, after the marker
            // and the count.
            out.writeString(((ListDisplayProperties)iterator.next()).name());
         }
      }

      out.writeSerializable(this.latestAirDate);
      out.writeString(this.sourceType);
      out.writeString(this.listType);
      out.writeString(this.playhead);
      out.writeString(this.favoriteTargetId);
      out.writeString(this.removalType);
      out.writeString(this.mediaStart);
      // playerOpen is the last value written and the last one createFromParcel reads.
      Boolean playerOpen = this.playerOpen;
      if (playerOpen == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1); out.writeInt(playerOpen ? 1 : 0);
      }
   }

   public static final class Companion {
      /**
       * Only id and displayType are given and every other field is null. So for the result
       * isAiring and isMediaPlayable return false and isVideo returns true. Each call builds a new
       * instance.
       */
      public static Item createEmpty() {
         return new Item("", DisplayType.STANDARD, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
      }

      // Prefers the difference of the numeric second values, else the span between the two dates
      public static Integer calculateDurationSeconds(String startTime, String endTime, Date startDate, Date endDate) {
         Integer seconds = null;
         // The numeric path needs both strings to parse as ints; if only one does, the dates are
         // used instead. Example: "30" and "95" give 65, while "30" and "1:35" fall through to the
         // dates.
         if ((startTime != null ? StringsKt.toIntOrNull(startTime) : null) != null && (endTime != null ? StringsKt.toIntOrNull(endTime) : null) != null) {
            int end = StringsKt.toIntOrNull(endTime);
            seconds = end - StringsKt.toIntOrNull(startTime).intValue();
         } else if (startDate != null && endDate != null) {
            // The millisecond span is cut down to whole seconds and narrowed to int, so a 90,500
            // ms gap gives 90. An end before the start gives a negative result, as the numeric
            // path does. With neither pair usable the method returns null.
            seconds = (int)TimeUnit.MILLISECONDS.toSeconds(endDate.getTime() - startDate.getTime());
         }

         return seconds;
      }
   }

   /**
    * The constant names are what parcels carry: writeToParcel stores name() and createFromParcel
    * calls valueOf. A parcel holding a name that is no longer a constant throws on read.
    */
   public enum DisplayType {
      STANDARD,
      IMAGE_ONLY,
      CATEGORY,
      DETAIL,
      DETAIL_MINIMAL,
      SCHEDULE,
      SEARCH_RESULT,
      BANNER,
      BANNER_TALL,
      PERSON,
      DESCRIPTION,
      TABS,
      SOCIAL_MEDIA_LINK;

      private static final EnumEntries<DisplayType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
      public static final Companion Companion = new Companion();

      DisplayType() {
      }

      public static final class Companion {
      }
   }

   /**
    * Reads values in exactly the order writeToParcel wrote them and hands them to the public
    * constructor, so the constructor's null checks also apply to unparcelled data.
    */
   public static final class Creator implements Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         String id = parcel.readString();
         // valueOf throws if the stored name is null or not one of the current constants.
         DisplayType displayType = DisplayType.valueOf(parcel.readString());
         String type = parcel.readString();
         String sectionType = parcel.readString();
         String title = parcel.readString();
         String subtitle = parcel.readString();
         String description = parcel.readString();
         ArrayList images;
         // A 0 marker means the list was null. Otherwise the next int is the element count,
         // followed by that many elements. A list written as 1, 0 comes back as an empty list, not
         // null.
         if (parcel.readInt() == 0) {
            images = null;
         } else {
            int size = parcel.readInt();
            images = new ArrayList<>(size);
            for (int i = 0; i != size; i++) {
               images.add(Image.CREATOR.createFromParcel(parcel));
            }
         }

         ArrayList videos;
         if (parcel.readInt() == 0) {
            videos = null;
         } else {
            int size = parcel.readInt();
            videos = new ArrayList<>(size);
            for (int i = 0; i != size; i++) {
               videos.add(Video.CREATOR.createFromParcel(parcel));
            }
         }

         String primaryItemImage = parcel.readString();
         String category = parcel.readString();
         String colorHex = parcel.readString();
         // A presence marker of 0 skips the nested read entirely, matching the single 0
         // writeToParcel wrote for null.
         ListItem listItem = (ListItem)(parcel.readInt() == 0 ? null : ListItem.CREATOR.createFromParcel(parcel));
         Media media = (Media)(parcel.readInt() == 0 ? null : Media.CREATOR.createFromParcel(parcel));
         Date airDate = (Date)parcel.readSerializable();
         // The presence marker is read first and only then the value, so the second readInt here
         // consumes the 1 or 0 written for true or false.
         Boolean isNew = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
         Date startDate = (Date)parcel.readSerializable();
         Date endDate = (Date)parcel.readSerializable();
         Integer duration = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
         ArrayList parents;
         if (parcel.readInt() == 0) {
            parents = null;
         } else {
            int size = parcel.readInt();
            parents = new ArrayList<>(size);
            for (int i = 0; i != size; i++) {
               parents.add(Content.CREATOR.createFromParcel(parcel));
            }
         }

         ChildrenCounts childrenCounts = (ChildrenCounts)(parcel.readInt() == 0 ? null : ChildrenCounts.CREATOR.createFromParcel(parcel));
         ShareInfo shareInfo = (ShareInfo)(parcel.readInt() == 0 ? null : ShareInfo.CREATOR.createFromParcel(parcel));
         Boolean displayShowBadge = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
         ArrayList relatedLinks;
         if (parcel.readInt() == 0) {
            relatedLinks = null;
         } else {
            int size = parcel.readInt();
            relatedLinks = new ArrayList<>(size);
            for (int i = 0; i != size; i++) {
               relatedLinks.add(TitleTarget.CREATOR.createFromParcel(parcel));
            }
         }

         Integer seasonNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
         Integer episodeNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
         Content content = (Content)(parcel.readInt() == 0 ? null : Content.CREATOR.createFromParcel(parcel));
         ArrayList displayProperties;
         if (parcel.readInt() == 0) {
            displayProperties = null;
         } else {
            int size = parcel.readInt();
            displayProperties = new ArrayList<>(size);
            for (int i = 0; i != size; i++) {
               // Each element is read as a name and turned into its constant with valueOf, which
               // throws on a name it does not know.
               displayProperties.add(ListDisplayProperties.valueOf(parcel.readString()));
            }
         }

         Date latestAirDate = (Date)parcel.readSerializable();
         String sourceType = parcel.readString();
         String listType = parcel.readString();
         String playhead = parcel.readString();
         String favoriteTargetId = parcel.readString();
         String removalType = parcel.readString();
         String mediaStart = parcel.readString();
         Boolean playerOpen = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
         // playableItem and isDownloaded are not in the parcel, so the rebuilt item has them as
         // null and false.
         return new Item(id, displayType, type, sectionType, title, subtitle, description, images, videos, primaryItemImage, category, colorHex, listItem, media, airDate, isNew, startDate, endDate, duration, parents, childrenCounts, shareInfo, displayShowBadge, relatedLinks, seasonNumber, episodeNumber, content, displayProperties, latestAirDate, sourceType, listType, playhead, favoriteTargetId, removalType, mediaStart, playerOpen);
      }

      @Override
      public final Object[] newArray(int size) {
         // Returns an array of nulls of the requested length for the platform to fill.
         return new Item[size];
      }
   }

   // What the TV page (OttPageFragment) and its hero read of an item, by its names.

   /** The label a tab item shows: its title. */
   public final String getLabel() {
      return this.title;
   }

   /**
    * Checks only the media, unlike isPlayableNow, which also needs the item to be airing or in a
    * personalized list.
    */
   public final boolean isPlayable() {
      return this.isMediaPlayable();
   }

   /** A live event: on air now. */
   public final boolean isLiveEvent() {
      return this.isAiring();
   }

   public final Target getTarget() {
      // Runs resolveTarget again on every call, so for a blog-post list each call returns a new
      // Target object rather than a stored one.
      return this.resolveTarget();
   }

   /** The parent content of that type (a show of an episode). */
   public final Content getContent(String type) {
      return this.findParentByType(type);
   }

   /** The item opens a page (a series or show page) when chosen. */
   public final boolean isSeriesLink() {
      // Uses the resolved target with the blog-post rewrite applied, so a rewritten LINK target
      // counts only if its own isValidPage reports true.
      Target target = this.resolveTarget();
      return target != null && target.isValidPage();
   }

   /** The item played in its place, when it has one. */
   public final Item getParent() {
      // Returns the field that setPlayableItem sets, not anything from parents. It stays null
      // until that setter has been called, including on copies and unparcelled items.
      return this.playableItem;
   }

   public final String getHeroTitle() {
      // Returns the same title as getLabel and getTitle.
      return this.title;
   }

   public final boolean getShowSubtitle() {
      // True for any non-null subtitle, including an empty or blank one.
      return this.subtitle != null;
   }
}
