/*
 * Builds two lookup tables from enum ordinal to case number, one for ItemContainer.Type and one
 * for Item.DisplayType, so a switch can branch on table[constant.ordinal()]. Listed constants get
 * numbers starting at 1. Every other slot stays 0, which a switch treats as unmatched.
 */
package app.page;

import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;

public abstract class DisplayTypeSwitchMaps {
    public static final int[] $SwitchMap$org$zenvarix$model$ItemContainer$Type;
    public static final int[] $SwitchMap$org$zenvarix$model$Item$DisplayType;

    static {
        // Sized by values().length so that every ordinal has a slot.
        int[] iArr = new int[ItemContainer.Type.values().length];
        // Catching NoSuchFieldError leaves a slot at 0 when a constant is missing at run time,
        // instead of failing class initialization.
        try {
            iArr[ItemContainer.Type.SINGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ItemContainer.Type.LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$org$zenvarix$model$ItemContainer$Type = iArr;
        int[] iArr2 = new int[Item.DisplayType.values().length];
        try {
            iArr2[Item.DisplayType.SEARCH_RESULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[Item.DisplayType.DETAIL_MINIMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[Item.DisplayType.IMAGE_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[Item.DisplayType.CATEGORY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[Item.DisplayType.DESCRIPTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[Item.DisplayType.PERSON.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[Item.DisplayType.DETAIL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$org$zenvarix$model$Item$DisplayType = iArr2;
    }
}
