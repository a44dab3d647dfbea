package util

import org.zenvarix.model.Item

/**
 * The name of the calendar the item belongs to: the title of its parent of type "calendar", or
 * null when it has none.
 */
fun Item.calendarName(): String? = findParentByType("calendar")?.title
