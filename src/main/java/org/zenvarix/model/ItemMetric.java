/*
 * Builds one display label and icon for an item from a chosen metric type. The constructor does
 * all the work. It picks a source value by switching on the type's ordinal and formats dates with
 * three shared formatters. It then upper-cases any result with the default locale and picks an
 * icon resource id in a second ordinal switch. Text and icon are fixed at construction. Equality
 * and hashing use only item, type and index, so two metrics built from the same inputs compare
 * equal.
 */
package org.zenvarix.model;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntriesKt;
import com.google.firebase.messaging.j_2;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

public final class ItemMetric {

    public static final int $stable = 8;
    public static final Companion Companion = new Companion();
    /**
     * These formatters are created once, at class load, with the locale current then; a later
     * locale change does not alter the month names or AM/PM markers they produce.
     */
    private static final SimpleDateFormat formatCreated = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
    private static final SimpleDateFormat formatCreatedYear = new SimpleDateFormat("yyyy", Locale.getDefault());
    private static final SimpleDateFormat formatStartTime = new SimpleDateFormat("h:mm a", Locale.getDefault());

    /**
     * Selects which value the constructor reads. Both switches map these constants by ordinal, so
     * reordering or inserting constants changes the branch each type takes.
     */
    public enum Type {
        CREATED,
        CREATED_YEAR,
        START_TIME,
        AIR_DATE,
        LATEST_AIR_DATE,
        LATEST_AIR_DATE_YEAR,
        CHILDREN,
        DURATION,
        LIKES,
        SHARES,
        CATEGORY,
        SEQUENCE;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private final Item item;
    private final ItemMetric.Type type;
    /**
     * Used only in equals, hashCode and toString; it affects neither text nor icon.
     */
    private final Integer index;
    private final String text;
    private final Integer icon;

    /**
     * Every type except LIKES, SHARES and SEQUENCE reads from item, so item must be non-null for
     * those types; only type is checked for null.
     */
    public ItemMetric(final Item item, final ItemMetric.Type type, final Integer index) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.item = item;
        this.type = type;
        this.index = index;
        String value;
        // Cases follow the declaration order of Type.
        switch (type.ordinal()) {
            // CREATED and AIR_DATE (case 3) both format the air date as month, day and year; a
            // missing date gives null text.
            case 0:
                if (item.getAirDate() != null) {
                    value = ItemMetric.formatCreated.format(item.getAirDate());
                } else {
                    value = null;
                }
                break;
            // Year only; for example, a date in March 2021 gives "2021".
            case 1:
                if (item.getAirDate() != null) {
                    value = ItemMetric.formatCreatedYear.format(item.getAirDate());
                } else {
                    value = null;
                }
                break;
            case 2:
                if (item.getStartDate() != null) {
                    value = formatStartTime.format(item.getStartDate());
                } else {
                    value = null;
                }
                break;
            case 3:
                if (item.getAirDate() != null) {
                    value = ItemMetric.formatCreated.format(item.getAirDate());
                } else {
                    value = null;
                }
                break;
            // The latest-air-date types need both the content object and its date; if either is
            // missing the text is null.
            case 4:
                if (item.getContent() != null && item.getContent().getLatestAirDate() != null) {
                    value = ItemMetric.formatCreated.format(item.getContent().getLatestAirDate());
                } else {
                    value = null;
                }
                break;
            case 5:
                if (item.getContent() != null && item.getContent().getLatestAirDate() != null) {
                    value = ItemMetric.formatCreatedYear.format(item.getContent().getLatestAirDate());
                } else {
                    value = null;
                }
                break;
            // Episode count wins over segment count. With 3 episodes the text is "3 Episodes",
            // which becomes "3 EPISODES" below, and exactly 1 gives the singular "1 Episode". With
            // no episode count but 5 segments the text is just "5".
            case 6:
                if (item.getChildrenCounts() != null && item.getChildrenCounts().getEpisode() != null) {
                    Integer episode = item.getChildrenCounts().getEpisode();
                    if (episode == null || episode.intValue() != 1) {
                        value = item.getChildrenCounts().getEpisode() + " Episodes";
                    } else {
                        value = "1 Episode";
                    }
                } else if (item.getChildrenCounts() != null && item.getChildrenCounts().getSegment() != null) {
                    value = String.valueOf(item.getChildrenCounts().getSegment());
                } else {
                    value = null;
                }
                break;
            case 7: {
                Integer duration = item.getDuration();
                if (duration != null) {
                    // Formatting of the duration is left to j_2.S.
                    value = j_2.S(duration);
                } else {
                    value = null;
                }
                break;
            }
            case 10:
                value = item.getCategory();
                break;
            // These types carry no text, only an icon.
            case 8:
            case 9:
            case 11:
                value = null;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Upper-casing follows the default locale's case rules; a null value passes through
        // unchanged.
        if (value != null) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            value = value.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(value, "toUpperCase(...)");
        } else {
            value = null;
        }

        this.text = value;
        // Drawable resource ids for each metric type.
        Integer iconRes;
        // CATEGORY is the only type with no icon. All date types share one id, and START_TIME
        // shares its id with DURATION.
        switch (type.ordinal()) {
            case 0:
            case 3:
            case 4:
            case 5:
                iconRes = 2131231331;
                break;
            case 1:
                iconRes = 2131231331;
                break;
            case 2:
                iconRes = 2131231335;
                break;
            case 6:
            case 11:
                iconRes = 2131231333;
                break;
            case 7:
                iconRes = 2131231335;
                break;
            case 8:
                iconRes = 2131231332;
                break;
            case 9:
                iconRes = 2131231334;
                break;
            case 10:
                iconRes = null;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.icon = iconRes;
    }

    public final Integer getIcon() {
        return this.icon;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Compares item, type and index only; text and icon are derived from item and type, so they
     * need no separate check.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ItemMetric)) {
            return false;
        } else {
            ItemMetric metric = (ItemMetric) other;
            if (!Intrinsics.areEqual(this.item, metric.item)) {
                return false;
            } else if (this.type != metric.type) {
                return false;
            } else {
                return Intrinsics.areEqual(this.index, metric.index);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields together with the usual 31 multiplier. A null index contributes 0, but
        // item must be non-null here.
        return (this.item.hashCode() * 31 + this.type.hashCode()) * 31 + (this.index == null ? 0 : this.index.hashCode());
    }

    @Override
    public final String toString() {
        return "ItemMetric(item=" + this.item + ", type=" + this.type + ", index=" + this.index + ")";
    }
}
