/*
 * Renders an Item as a detail card in one of two modes, chosen by the secondary field. In primary
 * mode, bindItem runs the base class binding and then fills a category chip, a combined date, info
 * and duration line, season text, show title and description. Secondary mode sets only the title,
 * subtitle, description, main image and play button. Both modes then tint an accent bar by airing
 * state, and they show a start-time row only for schedule items. formatDate supplies the time
 * text, and mainImageTypes orders the image types tried when the main image is picked.
 */
package app.ui.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.installation.ItemTextKt;

import kotlin.collections.CollectionsKt;

import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;



import org.zenvarix.R;
import org.zenvarix.model.Category;
import org.zenvarix.model.Content;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.zenvarix.model.Media;
import kotlin.jvm.internal.Intrinsics;

public final class DetailItemView extends ItemCardView {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);
    /**
     * Shared by all instances with a fixed US pattern, producing text such as "7:30 PM", which
     * callers lower-case.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.US);

    /**
     * Picks the reduced branch of bindItem; DetailItemViewModel writes it, treating a null flag as
     * false.
     */
    public boolean secondary;

    /**
     * Ordered image type names passed to Image.Companion.findPreferred when the secondary branch
     * picks the main image.
     */
    public List mainImageTypes;

    public final LinearLayout scheduleContainer;
    public final LinearLayout imageContainer;

    public final View accentBar;
    public final TextView scheduleText;
    public final TextView descriptionText;

    public DetailItemView(final Context context) {
        super(context, null, 0);

        Item item = getItem();
        // Uses whatever item the base view holds during construction. A primary image type of
        // "badge" puts the badge types first; any other value, or a null item, puts the content
        // types first.
        this.mainImageTypes = Intrinsics.areEqual(item != null ? item.getPrimaryItemImage() : null, "badge")
            ? CollectionsKt.listOf(new String[]{"badge", "content-badge", "content", "content-alternate", "content-branded"})
            : CollectionsKt.listOf(new String[]{"content", "content-alternate", "content-branded", "badge", "content-badge"});

        // The children must be inflated into this view before findViews and the findViewById calls
        // below, which only find views that already exist.
        View.inflate(context, R.layout.item_detail, this);
        findViews();
        this.scheduleContainer = (LinearLayout) this.findViewById(R.id.schedule_container);
        this.imageContainer = (LinearLayout) this.findViewById(R.id.image_container);
        this.accentBar = this.findViewById(R.id.accent_bar);
        this.scheduleText = (TextView) this.findViewById(R.id.text_schedule);
        this.descriptionText = (TextView) this.findViewById(R.id.text_description);

        this.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public List<String> getMainImageTypes() {
        return this.mainImageTypes;
    }

    @Override
    public void setMainImageTypes(List<String> list) {
        this.mainImageTypes = list;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public final void bindItem() {
        // The flag only decides which fields are filled; the accent bar and the schedule row after
        // the branch are updated in both modes.
        boolean isSecondary = this.secondary;
        if (!isSecondary) {
            // The base binding runs first, so the values set below are applied after whatever it
            // sets.
            super.bindItem();
            Item item = getItem();
            // The logo shows the small badge image only when displayShowBadge is exactly TRUE; a
            // null flag clears the logo, just as false does.
            if (item != null && Intrinsics.areEqual(item.getDisplayShowBadge(), Boolean.TRUE)) {
                Item badgeItem = getItem();
                Image badgeImage;
                String badgeUrl;
                if (badgeItem != null && (badgeImage = badgeItem.getBadgeImage()) != null) {
                    badgeUrl = badgeImage.url(Image.ImageSize.Small);
                } else {
                    badgeUrl = null;
                }
                setLogoImageUrl(badgeUrl);
            } else {
                setLogoImageUrl(null);
            }

            View categoryView = this.findViewById(R.id.text_category);
            TextView textCategory;
            if (categoryView instanceof TextView) {
                textCategory = (TextView) categoryView;
            } else {
                textCategory = null;
            }
            Item titleItem = getItem();
            // When the category name is meant to be shown, the title is held to one line, even if
            // the name later turns out empty and the chip is hidden.
            if (titleItem != null && titleItem.hasCategoryNameDisplay()) {
                TextView textTitle = getTextTitle();
                if (textTitle != null) {
                    textTitle.setMaxLines(1);
                }
            }

            if (textCategory != null) {
                Item categoryItem = getItem();
                int categoryVisibility;
                // The chip is visible only when the item asks for the category name and its
                // content category has a non-empty name; every other case gives GONE.
                if (categoryItem != null && categoryItem.hasCategoryNameDisplay()) {
                    Item nameItem = getItem();
                    Content itemContent;
                    Category itemCategory;
                    String catName;
                    if (nameItem != null && (itemContent = nameItem.getContent()) != null && (itemCategory = itemContent.getCategory()) != null) {
                        catName = itemCategory.getName();
                    } else {
                        catName = null;
                    }
                    if (catName != null && catName.length() != 0) {
                        categoryVisibility = View.VISIBLE;
                    } else {
                        categoryVisibility = View.GONE;
                    }
                } else {
                    categoryVisibility = View.GONE;
                }
                textCategory.setVisibility(categoryVisibility);
            }

            if (textCategory != null) {
                Item categoryItem = getItem();
                Content itemContent;
                Category itemCategory;
                String catName;
                if (categoryItem != null && (itemContent = categoryItem.getContent()) != null && (itemCategory = itemContent.getCategory()) != null) {
                    catName = itemCategory.getName();
                } else {
                    catName = null;
                }
                // The text is written even when the chip was just hidden.
                textCategory.setText(catName);
            }

            Item colorItem = getItem();
            if (colorItem != null) {
                String colorHex = colorItem.getColorHex();
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException on text it cannot parse.
                if (colorHex != null && textCategory != null) {
                    textCategory.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorHex)));
                }
            }

            // Collects the pieces of the date-and-duration line, which are joined with bullets
            // further down.
            List<String> parts = new ArrayList<>();
            Item airItem = getItem();
            // With air-date display on, the formatted time is added only when the start date is
            // still in the future, followed by the detail text if that is non-empty.
            if (airItem != null && airItem.hasAirDateDisplay()) {
                String dateText = this.formatDate();
                if (dateText != null && dateText.length() != 0) {
                    Item startItem = getItem();
                    if (startItem != null) {
                        Date startDate = startItem.getStartDate();
                        if (startDate != null && startDate.after(new Date())) {
                            String upcomingText = this.formatDate();
                            // This holds because formatDate returned non-empty text just above for
                            // the same item.
                            Intrinsics.checkNotNull(upcomingText);
                            parts.add(upcomingText);
                        }
                    }
                }

                Item detailItem = getItem();
                Intrinsics.checkNotNull(detailItem);
                String detailText = ItemTextKt.getDetailText(detailItem);
                if (detailText != null && detailText.length() != 0) {
                    parts.add(detailText);
                }
            }

            Item startMediaItem = getItem();
            Media startMedia;
            String start;
            if (startMediaItem != null && (startMedia = startMediaItem.getMedia()) != null) {
                start = startMedia.getStart();
            } else {
                start = null;
            }
            Item stopMediaItem = getItem();
            Media stopMedia;
            String stop;
            if (stopMediaItem != null && (stopMedia = stopMediaItem.getMedia()) != null) {
                stop = stopMedia.getStop();
            } else {
                stop = null;
            }
            Item mediaItem = getItem();
            // When the media has a start or stop, the item info text is used. Otherwise, a
            // duration is built from the start and end dates when both exist.
            if ((mediaItem != null ? mediaItem.getMedia() : null) != null && (start != null || stop != null)) {
                String itemInfo = ItemCardView.formatItemInfo(getItem());
                if (itemInfo != null) {
                    parts.add(itemInfo);
                }

                Item listItem = getItem();
                Intrinsics.checkNotNull(listItem);
                // Schedule-list items whose media is available get an extra WATCH ON DEMAND piece.
                if (Intrinsics.areEqual(listItem.getListType(), "schedule-list")) {
                    Item availableItem = getItem();
                    Intrinsics.checkNotNull(availableItem);
                    Media itemMedia = availableItem.getMedia();
                    if (itemMedia != null && itemMedia.isAvailable()) {
                        parts.add("WATCH ON DEMAND");
                    }
                }
            } else {
                Item startItem = getItem();
                if ((startItem != null ? startItem.getStartDate() : null) != null) {
                    Item endItem = getItem();
                    if ((endItem != null ? endItem.getEndDate() : null) != null) {
                        Item startTimeItem = getItem();
                        Date itemStartDate;
                        Long startTime;
                        if (startTimeItem != null && (itemStartDate = startTimeItem.getStartDate()) != null) {
                            startTime = itemStartDate.getTime();
                        } else {
                            startTime = null;
                        }
                        Item stopTimeItem = getItem();
                        Date itemEndDate;
                        Long stopTime;
                        if (stopTimeItem != null && (itemEndDate = stopTimeItem.getEndDate()) != null) {
                            stopTime = itemEndDate.getTime();
                        } else {
                            stopTime = null;
                        }
                        Intrinsics.checkNotNull(stopTime);
                        long stopMillis = stopTime;
                        Intrinsics.checkNotNull(startTime);
                        // Long division turns the millisecond gap into whole minutes, dropping
                        // leftover seconds; for example, 5,730,000 ms gives 95.
                        int roundedMinutes = (int) Math.round((double) ((stopMillis - startTime.longValue()) / 1000 / 60));
                        // Integer division gives whole hours. 95 minutes gives 1 hour and 35
                        // minutes, so the piece reads "1h 35m". With 0 hours the piece is " 45m",
                        // and with 0 minutes it is "1h ", because the space is always kept.
                        double hours = roundedMinutes / 60;
                        String durationText = Math.floor(hours) > 0.0 ? (int) Math.floor(hours) + "h" : "";
                        int minutes = roundedMinutes % 60;
                        parts.add(durationText + " " + (minutes > 0 ? minutes + "m" : ""));
                    }
                }
            }

            // Pieces are joined with space, bullet, space; for example, ["7:30 pm", "A"] becomes
            // "7:30 pm • A". No pieces gives an empty string, which hides the line.
            String combinedText = String.join(" \u2022 ", parts);
            if (combinedText.length() > 0) {
                View textDateAndDuration = getTextDateAndDuration();
                if (textDateAndDuration != null) {
                    textDateAndDuration.setVisibility(View.VISIBLE);
                }
                TextView dateAndDurationText = getTextDateAndDuration();
                if (dateAndDurationText != null) {
                    dateAndDurationText.setText(combinedText);
                }
            } else {
                View textDateAndDuration = getTextDateAndDuration();
                if (textDateAndDuration != null) {
                    textDateAndDuration.setVisibility(View.GONE);
                }
            }

            Item sourceItem = getItem();
            // For a schedule item with non-empty detail text and no season display, the
            // descriptionText view is hidden and its text is left as it was; leaving the labeled
            // block skips the two updates below.
            boolean isScheduleItem = Intrinsics.areEqual(sourceItem != null ? sourceItem.getSourceType() : null, "scheduleItem");
            TextView seasonView = this.descriptionText;
            seasonText:
            {
                if (isScheduleItem) {
                    Item detailItem = getItem();
                    Intrinsics.checkNotNull(detailItem);
                    String scheduleDetailText = ItemTextKt.getDetailText(detailItem);
                    if (scheduleDetailText != null && scheduleDetailText.length() != 0) {
                        Item seasonItem = getItem();
                        if (seasonItem == null || !seasonItem.hasSeasonNumberDisplay()) {
                            if (seasonView == null) {
                                break seasonText;
                            }
                            seasonView.setVisibility(View.GONE);
                            break seasonText;
                        }
                    }
                }

                // In every other case, the view gets the season text and is shown only when season
                // display is on.
                if (seasonView != null) {
                    Item seasonItem = getItem();
                    seasonView.setText(seasonItem != null ? ItemTextKt.getSeasonText(seasonItem) : null);
                }

                if (seasonView != null) {
                    Item seasonItem = getItem();
                    seasonView.setVisibility(seasonItem != null && seasonItem.hasSeasonNumberDisplay() ? View.VISIBLE : View.GONE);
                }
            }

            View textSubtitle = getTextSubtitle();
            if (textSubtitle != null) {
                Item subtitleItem = getItem();
                int subtitleVisibility;
                // The subtitle is visible only when show-title display is on and the show title is
                // non-empty; its text is set below regardless.
                if (subtitleItem != null && subtitleItem.hasShowTitleDisplay()) {
                    Item showTitleItem = getItem();
                    String showTitle;
                    if (showTitleItem != null) {
                        showTitle = ItemTextKt.getShowTitleText(showTitleItem);
                    } else {
                        showTitle = null;
                    }
                    if (showTitle != null && showTitle.length() != 0) {
                        subtitleVisibility = View.VISIBLE;
                    } else {
                        subtitleVisibility = View.GONE;
                    }
                } else {
                    subtitleVisibility = View.GONE;
                }
                textSubtitle.setVisibility(subtitleVisibility);
            }

            TextView subtitleText = getTextSubtitle();
            if (subtitleText != null) {
                Item subtitleItem = getItem();
                subtitleText.setText(subtitleItem != null ? ItemTextKt.getShowTitleText(subtitleItem) : null);
            }

            Item descriptionItem = getItem();
            Content content;
            String itemDescription;
            if (descriptionItem != null && (content = descriptionItem.getContent()) != null) {
                itemDescription = content.getShortDescription();
            } else {
                itemDescription = null;
            }
            // The short description is used when non-empty; otherwise the full description is
            // used, which may be null.
            if (itemDescription != null && itemDescription.length() != 0) {
                Item shortItem = getItem();
                Content shortContent;
                String description;
                if (shortItem != null && (shortContent = shortItem.getContent()) != null) {
                    description = shortContent.getShortDescription();
                } else {
                    description = null;
                }
                this.setDescription(description);
            } else {
                Item fallbackItem = getItem();
                this.setDescription(fallbackItem != null ? fallbackItem.getDescription() : null);
            }
        } else {
            // Secondary mode reads the item directly and leaves the view untouched when the item
            // is null.
            Item item = getItem();
            if (item != null) {
                this.setTitle(item.getTitle());
                this.setSubtitle(item.getSubtitle());
                this.setDescription(item.getDescription());
                List<String> mainImageTypes = this.getMainImageTypes();
                List images = item.getImages();
                String primaryType = item.getPrimaryItemImage();
                // The main image is chosen from the item's images by its primary type and the
                // current preference list, then requested at medium size.
                Image mainImage = Image.Companion.findPreferred(primaryType, mainImageTypes, images);
                this.setMainImageUrl(mainImage != null ? mainImage.url(Image.ImageSize.Medium) : null);
                View playView = this.getButtonPlay();
                if (playView != null) {
                    Item currentItem = this.getItem();
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // item cannot be played.
                    playView.setVisibility(currentItem != null && currentItem.isMediaPlayable() ? View.VISIBLE : View.INVISIBLE);
                }

                AppCompatButton buttonPlay = this.getButtonPlay();
                if (buttonPlay != null) {
                    String colorHex = item.getColorHex();
                    if (colorHex != null) {
                        ViewCompat.setBackgroundTintList(buttonPlay, ColorStateList.valueOf(Color.parseColor(colorHex)));
                    }
                }
            }
        }

        View accentBar = this.accentBar;
        if (accentBar != null) {
            Item airingItem = getItem();
            // Uses one color resource while the item is airing and a different one otherwise, in
            // both modes.
            accentBar.setBackgroundTintList(airingItem != null && airingItem.isAiring()
                ? ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), 2131099742))
                : ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), 2131099697)));
        }

        Item scheduleItem = getItem();
        boolean isScheduleItem = Intrinsics.areEqual(scheduleItem != null ? scheduleItem.getSourceType() : null, "scheduleItem");
        View scheduleContainer = this.scheduleContainer;
        // Schedule items show the row with the airing string while airing, or else the lower-cased
        // start time; all other items hide the row.
        if (isScheduleItem) {
            if (scheduleContainer != null) {
                scheduleContainer.setVisibility(View.VISIBLE);
            }

            TextView scheduleText = this.scheduleText;
            if (scheduleText != null) {
                Item timeItem = getItem();
                String text;
                if (timeItem != null && timeItem.isAiring()) {
                    text = this.getContext().getResources().getString(R.string.airing);
                } else {
                    DateFormat format = timeFormat;
                    Item startItem = getItem();
                    Date startDate;
                    if (startItem == null || (startDate = startItem.getStartDate()) == null) {
                        // With no start date the current time is shown, so a start at 19:30 reads
                        // "7:30 pm" but a missing one shows now.
                        startDate = new Date();
                    }
                    text = format.format(startDate).toLowerCase(Locale.ROOT);
                }
                scheduleText.setText(text);
            }
        } else if (scheduleContainer != null) {
            scheduleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the item's start time for schedule items, otherwise its air date,
     * both with the time format.
     *
     * @return The formatted lower-case string, or null if a non-schedule item has no air date.
     */
    public final String formatDate() {
        Item item = getItem();
        String formatted = null;
        boolean isScheduleItem = Intrinsics.areEqual(item != null ? item.getSourceType() : null, "scheduleItem");
        DateFormat format = timeFormat;
        if (isScheduleItem) {
            Item startItem = getItem();
            Date startDate;
            // Falling back to the current time means this branch never returns null.
            if (startItem == null || (startDate = startItem.getStartDate()) == null) {
                startDate = new Date();
            }
            return format.format(startDate).toLowerCase(Locale.ROOT);
        }
        Item airItem = getItem();
        if ((airItem != null ? airItem.getAirDate() : null) == null) {
            return null;
        }
        Item dateItem = getItem();
        if (dateItem != null) {
            Date airDate = dateItem.getAirDate();
            if (airDate != null) {
                formatted = format.format(airDate).toLowerCase(Locale.ROOT);
            }
        }
        return formatted;
    }
}
