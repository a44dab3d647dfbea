package org.obtavex.android.model

/**
 * One page of the tutorial (missing from the first commit): its title, description and, except on
 * the intro page, an image resource id.
 */
data class Tutorial(val title: String, val desc: String, val imageId: Int?)
