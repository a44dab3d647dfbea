/*
 * Read-only list view over an array of enum constants that extends d_2 and is Serializable.
 * Membership and index lookups use the element's ordinal, so each one takes constant time. An
 * element matches only if the array holds that exact constant at its ordinal, which rejects
 * constants of another enum whose ordinal happens to be in range. get checks bounds itself and
 * reports the index and size when out of range.
 */
package enumerations;

import S6.u_2;


import java.io.Serializable;

import o8.d_2;
import kotlin.jvm.internal.Intrinsics;

public final class EnumEntriesList extends d_2 implements EnumEntries, Serializable {
    /**
     * Must hold the constants in ordinal order, with entries[i].ordinal() == i, for contains and
     * indexOf to give correct answers.
     */
    public final Enum[] entries;

    public EnumEntriesList(Enum[] enumArr) {
        Intrinsics.checkNotNullParameter(enumArr, "entries");
        this.entries = enumArr;
    }

    @Override
    public boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        Enum[] enumArr = this.entries;
        Intrinsics.checkNotNullParameter(enumArr, "<this>");
        // Identity check at the ordinal's slot: ordinal 2 in a three-entry array compares with
        // entries[2], while ordinal 5 yields null and returns false.
        return (ordinal < 0 || ordinal > enumArr.length + -1 ? null : enumArr[ordinal]) == element;
    }

    @Override
    public Object get(int index) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        // Valid indices run from 0 to length - 1; anything else throws with both index and size in
        // the message.
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(u_2.h("index: ", index, ", size: ", length));
        }
        return enumArr[index];
    }

    @Override
    public int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        Enum[] enumArr = this.entries;
        Intrinsics.checkNotNullParameter(enumArr, "<this>");
        // The same ordinal check as contains, returning the ordinal on a match and -1 otherwise.
        return (ordinal < 0 || ordinal > enumArr.length + -1 ? null : enumArr[ordinal]) == element ? ordinal : -1;
    }

    @Override
    public int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        // The same as indexOf, since a constant can only match at its own ordinal.
        return indexOf(element);
    }

    @Override
    public int b() {
        return this.entries.length;
    }
}
