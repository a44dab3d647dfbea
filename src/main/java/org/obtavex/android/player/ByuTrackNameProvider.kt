/*
 * Names player tracks by falling back from ExoPlayer's default names: a usable default name is
 * returned as is, and only when it is empty or "unknown" (in any case) does the MIME track type
 * choose the label.
 */
package org.obtavex.android.player

import android.content.res.Resources
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider
import com.google.android.exoplayer2.util.MimeTypes

class ByuTrackNameProvider(resources: Resources) : DefaultTrackNameProvider(resources) {
	override fun getTrackName(format: Format): String {
		val name = super.getTrackName(format)

		return if (name.isNotEmpty() && !name.equals("unknown", ignoreCase = true)) {
			name
		} else {
			MimeTypes.getTrackType(format.sampleMimeType).let {
				when (it) {
					// Unnamed text tracks are labelled as English
					3 -> "English"
					else -> name
				}
			}
		}
	}
}
