/*
 * Describes one row of a page: its id and source list id, its items, loading state, paging cursor,
 * optional filter settings, and whether it needs a signed-in user. Most fields are fixed at
 * construction. loading, list and nextCursor can change later through stopLoading, setList and
 * setNextCursor. Instances travel as Parcelables, and writeToParcel and Creator.createFromParcel
 * must handle the fields in the same order. canDisplay decides visibility from the items, the
 * list's messages and the login flag. The accessors at the end expose fields under the names the
 * page code reads.
 */
package org.zenvarix.model;

import java.util.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class ItemContainer implements Parcelable {
    private final String id;
    private final String listId;
    private final Type type;
    private final java.util.List<Item> items;
    /**
     * Mutable; within this class only stopLoading changes it, and only ever to false.
     */
    private boolean loading;
    private final Integer sectionIndex;
    private final String title;
    /**
     * Replaceable through setList; canDisplay and isHeroRow both read it, so swapping it can
     * change both answers.
     */
    private List list;
    private String listType;
    /**
     * Paging cursor, replaceable through setNextCursor and also returned by getContinuation.
     */
    private String nextCursor;
    private Section filterSection;
    private String filterQuery;
    private String filterOption;
    /**
     * Three states: null and FALSE both let canDisplay show the container, and only TRUE requires
     * a login.
     */
    private final Boolean requiresLogin;
    public static final int $stable = 8;
    public static final String ID_DOWNLOADS = "downloads";
    public static final String ID_NEXT_LIST = "next_list";
    public static final String ID_PLAYLIST = "playlist";
    public static final Companion Companion = new Companion();
    public static final Parcelable.Creator<ItemContainer> CREATOR = new Creator();

    public enum Type {
        SINGLE,
        LIST;

        private static final EnumEntries<Type> $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static final class Companion {
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Fields come back in exactly the order writeToParcel wrote them. A change to one
            // method must be mirrored in the other, or every later field is misread.
            String id = parcel.readString();
            String listId = parcel.readString();
            // The type travels as its enum name, and valueOf throws for a null or unknown name.
            Type type = Type.valueOf(parcel.readString());
            int i = 0;
            // The item count comes first, then that many Items; a negative count makes the
            // ArrayList constructor throw.
            int size = parcel.readInt();
            ArrayList items = new ArrayList(size);
            while (i != size) {
                items.add(Item.CREATOR.createFromParcel(parcel)); i++;
            }
            boolean loading = parcel.readInt() != 0;
            // Each nullable value is preceded by a flag int. A 0 means null and nothing else
            // follows; any other value means the real value comes next. The flag is read first
            // because Java evaluates the condition before either branch.
            Integer sectionIndex = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String title = parcel.readString();
            List list = (List) (parcel.readInt() == 0 ? null : List.CREATOR.createFromParcel(parcel));
            String listType = parcel.readString();
            String nextCursor = parcel.readString();
            Section filterSection = (Section) (parcel.readInt() == 0 ? null : Section.CREATOR.createFromParcel(parcel));
            String filterQuery = parcel.readString();
            String filterOption = parcel.readString();
            // A present Boolean takes two ints, the flag and then the value. For example, flag 1
            // followed by 0 gives FALSE, and flag 0 alone gives null.
            Boolean requiresLogin = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            return new ItemContainer(id, listId, type, items, loading, sectionIndex, title, list, listType, nextCursor, filterSection, filterQuery, filterOption, requiresLogin);
        }

        @Override
        public final Object[] newArray(int i) {
            return new ItemContainer[i];
        }
    }

    /**
     * Only id, listId, type and items are null-checked. items is stored by reference, so the
     * caller's list and this container share one object.
     */
    public ItemContainer(String id, String listId, Type type, java.util.List items, boolean loading, Integer sectionIndex, String title, List list, String listType, String nextCursor, Section filterSection, String filterQuery, String filterOption, Boolean requiresLogin) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(listId, "listId");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(items, "items");
        this.id = id;
        this.listId = listId;
        this.type = type;
        this.items = items;
        this.loading = loading;
        this.sectionIndex = sectionIndex;
        this.title = title;
        this.list = list;
        this.listType = listType;
        this.nextCursor = nextCursor;
        this.filterSection = filterSection;
        this.filterQuery = filterQuery;
        this.filterOption = filterOption;
        this.requiresLogin = requiresLogin;
    }

    // Bits set in mask leave the matching arguments at null; the filter query always starts as null.
    public ItemContainer(String id, String listId, Type type, java.util.List items, boolean loading, Integer sectionIndex, String title, List list, String listType, String nextCursor, Section filterSection, String filterOption, Boolean requiresLogin, int mask) {
        // Bit 64 nulls title, 128 list, 256 listType, 512 nextCursor, 1024 filterSection and 4096
        // filterOption. For example, mask 64 | 128 = 192 leaves title and list null and keeps the
        // rest as passed.
        this(id, listId, type, items, loading, sectionIndex, (mask & 64) != 0 ? null : title, (mask & 128) != 0 ? null : list, (mask & 256) != 0 ? null : listType, (mask & 512) != 0 ? null : nextCursor, (mask & 1024) != 0 ? null : filterSection, null, (mask & 4096) != 0 ? null : filterOption, requiresLogin);
    }

    // Bits set in mask keep this container's value instead of the matching argument.
    public static ItemContainer copy$default(ItemContainer itemContainer, java.util.List newItems, boolean newLoading, String newFilterQuery, String newFilterOption, int mask) {
        // Bit 8 keeps items, 16 loading, 2048 filterQuery and 4096 filterOption; every other field
        // is always taken from the source. For example, mask 8 | 16 = 24 with a new query keeps
        // the old items and loading and sets only the query and option. Kept lists are shared by
        // reference, not copied.
        String id = itemContainer.id;
        String listId = itemContainer.listId;
        Type type = itemContainer.type;
        java.util.List items = (mask & 8) != 0 ? itemContainer.items : newItems;
        boolean loading = (mask & 16) != 0 ? itemContainer.loading : newLoading;
        Integer sectionIndex = itemContainer.sectionIndex;
        String title = itemContainer.title;
        List list = itemContainer.list;
        String listType = itemContainer.listType;
        String nextCursor = itemContainer.nextCursor;
        Section filterSection = itemContainer.filterSection;
        String filterQuery = (mask & 2048) != 0 ? itemContainer.filterQuery : newFilterQuery;
        String filterOption = (mask & 4096) != 0 ? itemContainer.filterOption : newFilterOption;
        Boolean requiresLogin = itemContainer.requiresLogin;
        itemContainer.getClass();
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(listId, "listId");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(items, "items");
        return new ItemContainer(id, listId, type, items, loading, sectionIndex, title, list, listType, nextCursor, filterSection, filterQuery, filterOption, requiresLogin);
    }

    public final String getFilterOption() {
        return this.filterOption;
    }

    public final String getFilterQuery() {
        return this.filterQuery;
    }

    public final Section getFilterSection() {
        return this.filterSection;
    }

    public final String getId() {
        return this.id;
    }

    public final java.util.List<Item> getItems() {
        return this.items;
    }

    public final List getList() {
        return this.list;
    }

    public final String getListId() {
        return this.listId;
    }

    public final String getListType() {
        return this.listType;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final String getNextCursor() {
        return this.nextCursor;
    }

    public final Boolean getRequiresLogin() {
        return this.requiresLogin;
    }

    public final Integer getSectionIndex() {
        return this.sectionIndex;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final int hashCode() {
        // Combines all fourteen fields in the order equals compares them, multiplying by 31
        // between fields; booleans use 1231/1237 as Boolean.hashCode does, and nulls add 0.
        // Because loading, list and nextCursor are mutable, changing them alters the hash of a
        // container already placed in a hash-based collection.
        int combinedHash = (this.id.hashCode() * 31 + Objects.hashCode(this.listId)) * 31;
        int hash = (this.items.hashCode() + ((this.type.hashCode() + combinedHash) * 31)) * 31;
        int loadingHash = this.loading ? 1231 : 1237;
        Integer sectionIndex = this.sectionIndex;
        int hash2 = (((hash + loadingHash) * 31) + (sectionIndex == null ? 0 : sectionIndex.hashCode())) * 31;
        String title = this.title;
        int hash3 = (hash2 + (title == null ? 0 : title.hashCode())) * 31;
        List list = this.list;
        int hash4 = (hash3 + (list == null ? 0 : list.hashCode())) * 31;
        String listType = this.listType;
        int hash5 = (hash4 + (listType == null ? 0 : listType.hashCode())) * 31;
        String nextCursor = this.nextCursor;
        int hash6 = (hash5 + (nextCursor == null ? 0 : nextCursor.hashCode())) * 31;
        Section filterSection = this.filterSection;
        int hash7 = (hash6 + (filterSection == null ? 0 : filterSection.hashCode())) * 31;
        String filterQuery = this.filterQuery;
        int hash8 = (hash7 + (filterQuery == null ? 0 : filterQuery.hashCode())) * 31;
        String filterOption = this.filterOption;
        int hash9 = (hash8 + (filterOption == null ? 0 : filterOption.hashCode())) * 31;
        Boolean requiresLogin = this.requiresLogin;
        return hash9 + (requiresLogin != null ? requiresLogin.hashCode() : 0);
    }

    /**
     * Returns true only when the container has something to show and the login rule allows it.
     */
    public final boolean canDisplay(boolean loggedIn) {
        String loadingMessage;
        boolean hasContent = true;
        // With no items, the container still counts as having content if its list supplies a
        // loading message or, failing that, an empty message. For example, empty items with list
        // null gives hasContent false, so the result is false.
        if (((Collection) this.items).isEmpty()) {
            List list2 = this.list;
            if (list2 == null || (loadingMessage = list2.getLoadingMessage()) == null) {
                List list3 = this.list;
                loadingMessage = list3 != null ? list3.getEmptyMessage() : null;
            }
            if (loadingMessage == null) {
                hasContent = false;
            }
        }
        // A TRUE requiresLogin hides the container from a signed-out user whatever its content;
        // null is treated like FALSE.
        return (Intrinsics.areEqual(this.requiresLogin, Boolean.TRUE) && !loggedIn ? false : true) && hasContent;
    }

    public final void setList(List list) {
        this.list = list;
    }

    @Override
    public final String toString() {
        String id = this.id;
        String listId = this.listId;
        Type type = this.type;
        java.util.List items = this.items;
        boolean loading = this.loading;
        Integer sectionIndex = this.sectionIndex;
        String title = this.title;
        List list = this.list;
        String listType = this.listType;
        String nextCursor = this.nextCursor;
        Section filterSection = this.filterSection;
        String filterQuery = this.filterQuery;
        String filterOption = this.filterOption;
        Boolean requiresLogin = this.requiresLogin;
        StringBuilder description = new StringBuilder("ItemContainer(id=").append(id).append(", listId=").append(listId).append(", type=");
        description.append(type);
        description.append(", items=");
        description.append(items);
        description.append(", loading=");
        description.append(loading);
        description.append(", sectionIndex=");
        description.append(sectionIndex);
        description.append(", title=");
        description.append(title);
        description.append(", list=");
        description.append(list);
        description.append(", listType=");
        description.append(listType).append(", nextCursor=").append(nextCursor).append(", filterSection=");
        description.append(filterSection);
        description.append(", filterQuery=");
        description.append(filterQuery);
        description.append(", filterOption=");
        description.append(filterOption);
        description.append(", requiresLogin=");
        description.append(requiresLogin);
        description.append(")");
        return description.toString();
    }

    public final void stopLoading() {
        this.loading = false;
    }

    public final void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Writes in the order createFromParcel reads, and passes the flags argument unchanged to
        // each nested writeToParcel.
        parcel.writeString(this.id);
        parcel.writeString(this.listId);
        // The type is written by its enum name, so a renamed constant cannot be read back from a
        // parcel written under the old name.
        parcel.writeString(this.type.name());
        java.util.List<Item> items = this.items;
        parcel.writeInt(items.size());
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(parcel, i);
        }
        parcel.writeInt(this.loading ? 1 : 0);
        Integer sectionIndex = this.sectionIndex;
        // Each nullable field gets a 0 marker when null, or a 1 followed by its value.
        if (sectionIndex == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1); parcel.writeInt(sectionIndex);
        }
        parcel.writeString(this.title);
        List list = this.list;
        if (list == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            list.writeToParcel(parcel, i);
        }
        parcel.writeString(this.listType);
        parcel.writeString(this.nextCursor);
        Section filterSection = this.filterSection;
        if (filterSection == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            filterSection.writeToParcel(parcel, i);
        }
        parcel.writeString(this.filterQuery);
        parcel.writeString(this.filterOption);
        Boolean requiresLogin = this.requiresLogin;
        if (requiresLogin == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1); parcel.writeInt(requiresLogin ? 1 : 0);
        }
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemContainer)) {
            return false;
        }
        ItemContainer itemContainer = (ItemContainer) o;
        // All fourteen fields must match: type by identity, loading as a primitive, and the rest
        // through areEqual, which tolerates null.
        if (!Intrinsics.areEqual(this.id, itemContainer.id) || !Intrinsics.areEqual(this.listId, itemContainer.listId) || this.type != itemContainer.type || !Intrinsics.areEqual(this.items, itemContainer.items) || this.loading != itemContainer.loading || !Intrinsics.areEqual(this.sectionIndex, itemContainer.sectionIndex) || !Intrinsics.areEqual(this.title, itemContainer.title) || !Intrinsics.areEqual(this.list, itemContainer.list) || !Intrinsics.areEqual(this.listType, itemContainer.listType) || !Intrinsics.areEqual(this.nextCursor, itemContainer.nextCursor) || !Intrinsics.areEqual(this.filterSection, itemContainer.filterSection) || !Intrinsics.areEqual(this.filterQuery, itemContainer.filterQuery) || !Intrinsics.areEqual(this.filterOption, itemContainer.filterOption) || !Intrinsics.areEqual(this.requiresLogin, itemContainer.requiresLogin)) {
            return false;
        }
        return true;
    }

    // What the TV page (OttPageFragment) reads of a container, by its names.

    /** The section whose filter row this is (its filterConfig), when it is one. */
    public final Section getSection() {
        return this.filterSection;
    }

    /** The list the container's items come from. */
    public final String getSourceId() {
        return this.listId;
    }

    /** The cursor of the list's next items. */
    public final String getContinuation() {
        return this.nextCursor;
    }

    /** A hero row: a list shown as banners, whose focused card the page shows large above the rows. */
    public final boolean isHeroRow() {
        // Comparing from the literal side makes a null layout give false instead of throwing, and
        // a container with no list is never a hero row.
        return this.list != null && "banner".equals(this.list.getListItemLayout());
    }
}
