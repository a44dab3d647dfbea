/*
 * Names the two kinds of target, a page or a link.
 */
package org.zenvarix.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TargetType {

    PAGE,
    LINK,;

    /**
     * Built once from values() when the class loads, giving the constants as a fixed list in
     * declaration order: PAGE, then LINK.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
