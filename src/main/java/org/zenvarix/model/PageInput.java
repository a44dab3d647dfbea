/*
 * Groups what describes a page request as an immutable value with getters only. It holds a
 * required page id, a live flag, optional section and list selections, filtered-list titles keyed
 * by section number, and an optional section. equals and hashCode cover every field, so two inputs
 * with the same content act as the same key in hash-based collections.
 */
package org.zenvarix.model;


import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PageInput {
    public static final int $stable = 8;
    private final String pageId;
    private final boolean isLive;
    private final String selectedSectionTitle;
    private final String singleListId;
    private final String filteredListTitle;
    private final Map<Integer, String> existingFilteredListTitlesBySection;
    private final Integer section;


    /**
     * pageId is the only argument checked for null; every other reference may be null. The map
     * keeps the exact reference the caller passed, so later changes to it show through the getter
     * and alter equals and hashCode.
     */
    public  PageInput( String pageId, boolean isLive, String selectedSectionTitle,String singleListId, String filteredListTitle, Map existingFilteredListTitlesBySection, Integer section) {
        super();
        Intrinsics.checkNotNullParameter(pageId, "pageId");

        this.pageId = pageId;
        this.isLive = isLive;
        this.selectedSectionTitle = selectedSectionTitle;
        this.singleListId = singleListId;
        this.filteredListTitle = filteredListTitle;
        this.existingFilteredListTitlesBySection = existingFilteredListTitlesBySection;
        this.section = section;
    }

    /**
     * Returns the stored map itself, not a copy, with its key and value types dropped.
     */
    public final Map getExistingFilteredListTitlesBySection() {
        return this.existingFilteredListTitlesBySection;
    }

    public final String getFilteredListTitle() {
        return this.filteredListTitle;
    }

    public final String getPageId() {
        return this.pageId;
    }

    public final Integer getSection() {
        return this.section;
    }

    public final String getSelectedSectionTitle() {
        return this.selectedSectionTitle;
    }

    public final String getSingleListId() {
        return this.singleListId;
    }

    public final boolean isLive() {
        return this.isLive;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PageInput)) return false;

        PageInput that = (PageInput) other;

        if (!Intrinsics.areEqual(pageId, that.pageId)) return false;

        // The live flag is a primitive, so it is compared directly without a null check.
        if (isLive != that.isLive) return false;

        if (!Intrinsics.areEqual(selectedSectionTitle, that.selectedSectionTitle)) return false;

        if (!Intrinsics.areEqual(singleListId, that.singleListId)) return false;

        if (!Intrinsics.areEqual(filteredListTitle, that.filteredListTitle)) return false;

        // Map equality goes by entries, so two distinct maps holding the same section numbers and
        // titles compare equal.
        if (!Intrinsics.areEqual(existingFilteredListTitlesBySection, that.existingFilteredListTitlesBySection)) return false;

        if (!Intrinsics.areEqual(section, that.section)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // pageId is hashed without a null test because the constructor rejects null, while the
        // other references count as 0 when null. The values 1231 and 1237 are the ones
        // Boolean.hashCode gives for true and false.
        int result = pageId.hashCode();
        result = 31 * result + (isLive ? 1231 : 1237);
        result = 31 * result + (selectedSectionTitle == null ? 0 : selectedSectionTitle.hashCode());
        result = 31 * result + (singleListId == null ? 0 : singleListId.hashCode());
        result = 31 * result + (filteredListTitle == null ? 0 : filteredListTitle.hashCode());
        result = 31 * result + (existingFilteredListTitlesBySection == null ? 0 : existingFilteredListTitlesBySection.hashCode());
        result = 31 * result + (section == null ? 0 : section.hashCode());
        return result;
    }

    @Override
    public String toString() {
        String pageId = this.pageId;
        boolean isLive = this.isLive;
        String selectedSectionTitle = this.selectedSectionTitle;
        String singleListId = this.singleListId;
        String filteredListTitle = this.filteredListTitle;
        Map existingFilteredListTitlesBySection = this.existingFilteredListTitlesBySection;
        Integer section = this.section;

        return "PageInput(pageId=" + pageId + ", isLive=" + isLive + ", selectedSectionTitle=" + selectedSectionTitle + ", singleListId=" + singleListId + ", filteredListTitle=" + filteredListTitle + ", existingFilteredListTitlesBySection=" + existingFilteredListTitlesBySection + ", section=" + section + ")";
    }
}
