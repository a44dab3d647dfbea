/*
 * Pairs a list with an optional section and an optional section index as an immutable value. The
 * list is the one required part: the constructor and withList both reject null for it, so hashCode
 * can hash it directly. withList produces a changed copy instead of altering an existing object.
 */
package org.zenvarix.model;

import kotlin.jvm.internal.Intrinsics;


public final class SectionList {
    public static final int $stable = 8;
    private final Section section;
    private final List list;
    private final Integer sectionIndex;


    public  SectionList(Section section, List list, Integer sectionIndex) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");

        this.section = section;
        this.list = list;
        this.sectionIndex = sectionIndex;
    }

    // Copy of the given section list with only the list replaced.
    public static SectionList withList(SectionList source, List newList) {
        // source must not be null, since its fields are read directly. The null check reuses the
        // name "list", so the error reads the same as one raised by the constructor.
        Section section = source.section;
        Integer sectionIndex = source.sectionIndex;
        Intrinsics.checkNotNullParameter(newList, "list");
        return new SectionList(section, newList, sectionIndex);
    }

    public final List getList() {
        return this.list;
    }

    public final Section getSection() {
        return this.section;
    }

    public final Integer getSectionIndex() {
        return this.sectionIndex;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SectionList)) return false;

        SectionList that = (SectionList) other;

        if (!Intrinsics.areEqual(section, that.section)) return false;

        if (!Intrinsics.areEqual(list, that.list)) return false;

        if (!Intrinsics.areEqual(sectionIndex, that.sectionIndex)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The section and the index count as 0 when null; the list is never null here.
        int result = (section == null ? 0 : section.hashCode());
        result = 31 * result + list.hashCode();
        result = 31 * result + (sectionIndex == null ? 0 : sectionIndex.hashCode());
        return result;
    }

    @Override
    public String toString() {
        Section section = this.section;
        List list = this.list;
        Integer sectionIndex = this.sectionIndex;

        return "SectionList(section=" + section + ", list=" + list + ", sectionIndex=" + sectionIndex + ")";
    }
}
