/*
 * Enumerates the kinds of action an ActionItem can list for its item: playback, reactions,
 * sharing, navigation, list membership, download states, expansion, focus movement and deletion.
 */
package org.zenvarix.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ActionType {
    STANDARD,
    PLAY_PAUSE,
    MORE,
    LIKE,
    FAVORITE,
    SHARE,
    VIEW_SHOW,
    VIEW_EPISODE,
    REMOVE_FROM_MY_LIST,
    ADD_TO_MY_LIST,
    REMOVE_DOWNLOAD,
    DOWNLOAD,
    DOWNLOADING,
    EXPAND,
    FOCUS_DOWN,
    DELETE;

    private static final EnumEntries<ActionType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
