/*
 * Immutable value pairing an Item with its DisplayType, the list of ActionType entries offered for
 * it, and an optional title. Equality, hashing and the string form all use these four fields, so
 * two instances built from equal parts compare equal and hash alike.
 */
package org.zenvarix.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

public final class ActionItem {
    private final Item item;
    private final DisplayType displayType;
    private final java.util.List<ActionType> actions;
    private final String title;
    public static final int $stable = 8;

    public enum DisplayType {
        BRIEF,
        PRIMARY,
        SECONDARY;

        private static final EnumEntries<DisplayType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    /**
     * item and displayType are null-checked at once. actions and title are stored as given, and
     * the list is kept by reference, so later changes to it show through getActions.
     */
    public ActionItem(Item item, DisplayType displayType, java.util.List actions, String title) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(displayType, "displayType");
        this.item = item;
        this.displayType = displayType;
        this.actions = actions;
        this.title = title;
    }

    public final java.util.List getActions() {
        return this.actions;
    }

    public final DisplayType getDisplayType() {
        return this.displayType;
    }

    public final Item getItem() {
        return this.item;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionItem)) {
            return false;
        }
        ActionItem actionItem = (ActionItem) obj;
        // displayType compares with == because each enum constant is a single instance; the other
        // fields go through areEqual, which tolerates null.
        return Intrinsics.areEqual(this.item, actionItem.item)
                && this.displayType == actionItem.displayType
                && Intrinsics.areEqual(this.actions, actionItem.actions)
                && Intrinsics.areEqual(this.title, actionItem.title);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order item, displayType, actions, title with multiplier 31,
        // matching equals. A null title adds 0, giving ((item·31 + displayType)·31 + actions)·31 +
        // 0.
        int hash = (this.actions.hashCode() + ((this.displayType.hashCode() + (this.item.hashCode() * 31)) * 31)) * 31;
        String title = this.title;
        return hash + (title == null ? 0 : title.hashCode());
    }

    @Override
    public final String toString() {
        Item item = this.item;
        DisplayType displayType = this.displayType;
        java.util.List actions = this.actions;
        String title = this.title;
        StringBuilder sb = new StringBuilder("ActionItem(item=");
        sb.append(item);
        sb.append(", displayType=");
        sb.append(displayType);
        sb.append(", actions=");
        sb.append(actions);
        sb.append(", title=");
        sb.append(title);
        sb.append(")");
        return sb.toString();
    }
}
