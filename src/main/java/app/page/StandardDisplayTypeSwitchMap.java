/*
 * Builds one table from Item.DisplayType ordinal to case numbers 1 through 10, in order from
 * STANDARD to BANNER_TALL, for a switch that reads table[type.ordinal()]. Constants that are not
 * listed keep 0 and count as unmatched.
 */
package app.page;

import org.zenvarix.model.Item;

public abstract class StandardDisplayTypeSwitchMap {
    public static final int[] $SwitchMap$org$zenvarix$model$Item$DisplayType;

    static {
        // One slot per constant, so every ordinal indexes within bounds.
        int[] iArr = new int[Item.DisplayType.values().length];
        // A constant missing at run time raises NoSuchFieldError. It is swallowed, so the slot
        // stays 0 rather than class loading failing.
        try {
            iArr[Item.DisplayType.STANDARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Item.DisplayType.IMAGE_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Item.DisplayType.CATEGORY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Item.DisplayType.DETAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Item.DisplayType.DETAIL_MINIMAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Item.DisplayType.SCHEDULE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Item.DisplayType.PERSON.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Item.DisplayType.SOCIAL_MEDIA_LINK.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Item.DisplayType.BANNER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Item.DisplayType.BANNER_TALL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$org$zenvarix$model$Item$DisplayType = iArr;
    }
}
