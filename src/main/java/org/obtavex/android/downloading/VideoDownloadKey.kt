/*
 * Names one track to download; toStreamKey keeps period, type and track, dropping url.
 */
package org.obtavex.android.downloading

import com.google.android.exoplayer2.offline.StreamKey

class VideoDownloadKey(val period: Int, val type: Int, val track: Int, val url: String) {

    fun toStreamKey(): StreamKey {
        return StreamKey(this.period, this.type, this.track)
    }
}
