/*
 * Immutable filter settings: a Type, the flags allowSearch, useSearchEndpoint and
 * showCategoriesFilter, a list of search content types and a list of options. Equality and hashing
 * cover all six fields, so two configs built from equal parts compare equal and hash alike.
 * Getters are shown for type, allowSearch, showCategoriesFilter and options. Both lists may be
 * null, and each method handles that: areEqual tolerates null and a null list adds 0 to the hash.
 */
package org.zenvarix.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

public final class ItemFilterConfig {
    private final Type type;
    private final boolean allowSearch;
    private final boolean useSearchEndpoint;
    private final java.util.List<String> searchContentTypes;
    private final boolean showCategoriesFilter;
    private final java.util.List<String> options;
    public static final int $stable = 8;
    public static final String DEFAULT_CATEGORY_OPTION = "All Categories";
    public static final Companion Companion = new Companion();

    public enum Type {
        STANDARD,
        ITEMS;

        private static final EnumEntries<Type> $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static final class Companion {
    }

    /**
     * Only type is null-checked; both lists may be null and are stored by reference, so later
     * changes to a caller's list show through this config.
     */
    public ItemFilterConfig(Type type, boolean allowSearch, boolean useSearchEndpoint, java.util.List searchContentTypes, boolean showCategoriesFilter, java.util.List options) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.allowSearch = allowSearch;
        this.useSearchEndpoint = useSearchEndpoint;
        this.searchContentTypes = searchContentTypes;
        this.showCategoriesFilter = showCategoriesFilter;
        this.options = options;
    }

    public final boolean isAllowSearch() {
        return this.allowSearch;
    }

    /**
     * May return null, since the constructor accepts a null options list.
     */
    public final java.util.List<String> getOptions() {
        return this.options;
    }

    public final boolean isShowCategoriesFilter() {
        return this.showCategoriesFilter;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemFilterConfig)) {
            return false;
        }
        ItemFilterConfig itemFilterConfig = (ItemFilterConfig) obj;
        // All six fields must match. type compares by identity, booleans directly, and the lists
        // through areEqual, so two configs whose options are both null are equal on that field.
        return this.type == itemFilterConfig.type
                && this.allowSearch == itemFilterConfig.allowSearch
                && this.useSearchEndpoint == itemFilterConfig.useSearchEndpoint
                && Intrinsics.areEqual(this.searchContentTypes, itemFilterConfig.searchContentTypes)
                && this.showCategoriesFilter == itemFilterConfig.showCategoriesFilter
                && Intrinsics.areEqual(this.options, itemFilterConfig.options);
    }

    @Override
    public final int hashCode() {
        // Folds fields in declaration order with multiplier 31. Booleans use 1231 for true and
        // 1237 for false, the same values as Boolean.hashCode, and a null list adds 0. Example
        // with every flag false and both lists null: ((type·31 + 1237)·31 + 1237)·31 + 0, then ·31
        // + 1237, then ·31 + 0.
        int hash = ((this.type.hashCode() * 31 + (this.allowSearch ? 1231 : 1237)) * 31 + (this.useSearchEndpoint ? 1231 : 1237)) * 31;
        java.util.List<String> searchContentTypes = this.searchContentTypes;
        int hash2 = ((hash + (searchContentTypes == null ? 0 : searchContentTypes.hashCode())) * 31 + (this.showCategoriesFilter ? 1231 : 1237)) * 31;
        java.util.List<String> options = this.options;
        return hash2 + (options != null ? options.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Type type = this.type;
        boolean allowSearch = this.allowSearch;
        boolean useSearchEndpoint = this.useSearchEndpoint;
        java.util.List<String> searchContentTypes = this.searchContentTypes;
        boolean showCategoriesFilter = this.showCategoriesFilter;
        java.util.List<String> options = this.options;
        StringBuilder sb = new StringBuilder("ItemFilterConfig(type=");
        sb.append(type);
        sb.append(", allowSearch=");
        sb.append(allowSearch);
        sb.append(", useSearchEndpoint=");
        sb.append(useSearchEndpoint);
        sb.append(", searchContentTypes=");
        sb.append(searchContentTypes);
        sb.append(", showCategoriesFilter=");
        sb.append(showCategoriesFilter);
        sb.append(", options=");
        sb.append(options);
        sb.append(")");
        return sb.toString();
    }
}
