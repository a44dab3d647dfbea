package org.zenvarix.model

/** Where and how large a view shows, in pixels (the TV show page's header logo). */
data class SizeAndPosition(val x: Int, val y: Int, val width: Int, val height: Int)
