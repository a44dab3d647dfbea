/*
 * Obtains an offline DRM license for the content and picks which streams of a prepared download to
 * fetch, then hands both to the callback on the main thread. selectTracks first reuses a license
 * key set id cached in shared preferences under "OFFLINE_ID_<contentId>", and downloads a new one
 * when none is cached or its remaining duration reads zero. It then collects the bitrates of the
 * helper's renderer-type-2 tracks and picks one against the configured quality. From the HLS or
 * DASH manifest, chosen by manifestType, it builds StreamInfo entries. The method reads the
 * helper's mapped track info and manifest and releases the helper at the end.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Pair

import app.playback.AppSettings

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util

class OfflineLicenseManager(
    val callback: Function3<*, *, *, *>,
    val config: DownloadMonitor,
    val context: Context,
    val contentUrl: String,
    val contentId: String,
    val playerConfig: AppSettings,
    val manifestType: Int
) {
    /**
     * Runs its network and DRM work synchronously on the calling thread, and only the callback is
     * moved to the main looper.
     */
    fun selectTracks(info: DownloadHelper) {
        val sharedPref = context.getSharedPreferences("ObtaVex", 0)
        val userAgent = Util.getUserAgent(context, "ObtaVex")
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        httpDataSourceFactory.setUserAgent(userAgent)
        val licURL = DrmLicenseUrl.get(context)
        val orAddFactory = HttpMediaDrmCallback(licURL, false, httpDataSourceFactory)
        orAddFactory.setKeyRequestProperty("X-DASH-SEND-ALL-KEYS", "1")
        val mediaDRM = DefaultDrmSessionManager.Builder().build(orAddFactory)
        val mediaDRMOffline = OfflineLicenseHelper(mediaDRM, NoOpPreparer())
        val offlineIDvalue = "OFFLINE_ID_$contentId"
        // A missing entry reads as an empty string, which skips the cached-license check below.
        val offlineID = sharedPref.getString(offlineIDvalue, "")
        var drmInit: Pair<Long, Long> = Pair(0L, 0L)
        var keySetId: ByteArray? = null
        if (!TextUtils.isEmpty(offlineID)) {
            keySetId = Base64.decode(offlineID!!, 0)
            try {
                // The pair holds the remaining license and playback durations in seconds. If the
                // call throws, the pair stays (0, 0), which forces a fresh download.
                drmInit = mediaDRMOffline.getLicenseDurationRemainingSec(keySetId)
            } catch (exc: Exception) {
                println("[EXOVID] [ERROR] offline.getLicenseDurationRemainingSec: $exc")
            }
        }
        // The license helper stays unreleased when the license download fails.
        var releaseLicenseHelper = true
        // This is true with no cached id, or when either remaining duration is zero, so an expired
        // or unreadable license is downloaded again.
        if (TextUtils.isEmpty(offlineID) || drmInit.first == 0L || drmInit.second == 0L) {
            val manifest = DashUtil.loadManifest(httpDataSourceFactory.createDataSource(), Uri.parse(contentUrl))
            // The license request uses the first format carrying DRM init data in period 0 of the
            // manifest at contentUrl. If this returns null, nothing is downloaded and keySetId
            // keeps the decoded cached value, or null.
            val format = DashUtil.loadFormatWithDrmInitData(
                httpDataSourceFactory.createDataSource(),
                manifest.getPeriod(0)
            )
            if (format != null) {
                try {
                    keySetId = mediaDRMOffline.downloadLicense(format)
                    val shared = sharedPref.edit()
                    // The new key set id is cached as Base64 so the next call can reuse it. commit
                    // writes synchronously before the method continues.
                    shared.putString(offlineIDvalue, Base64.encodeToString(keySetId, 0))
                    shared.commit()
                    println("[EXOVID] license download success")
                } catch (exc: Exception) {
                    println("[EXOVID] license download failed: $exc")
                    exc.printStackTrace()
                    // The callback then receives null instead of a stale key set id.
                    keySetId = null
                    releaseLicenseHelper = false
                }
            }
        }
        if (releaseLicenseHelper) {
            mediaDRMOffline.release()
        }

        val list = ArrayList<StreamInfo>()
        // Target video bitrate for the configured download quality.
        val targetBitrate = when (playerConfig.videoDownloadQuality) {
            // For example, quality 3 gives a target of 1500000, while quality 0 or any other
            // unlisted value gives 265000.
            null, 2 -> 800000
            3 -> 1500000
            else -> 265000
        }
        val bitrates = ArrayList<Int>()
        val mappedTrackInfo = info.getMappedTrackInfo(0)
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            if (mappedTrackInfo.getRendererType(rendererIndex) == 2) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                for (groupIndex in 0 until trackGroups.length) {
                    val trackGroup = trackGroups.get(groupIndex)
                    for (trackIndex in 0 until trackGroup.length) {
                        val format = trackGroup.getFormat(trackIndex)
                        bitrates.add(format.bitrate)
                    }
                }
            }
        }
        // Sorting ascending lets the loop below stop at the smallest bitrate that reaches the
        // target. With bitrates [200000, 900000, 2000000] and target 800000, it selects 900000.
        // With [200000, 500000], no bitrate reaches the target, so the default 500000 remains.
        bitrates.sort()
        // Lowest bitrate reaching the target, else the highest one.
        var selectedBitrate = bitrates.last()
        for (bitrate in bitrates) {
            if (bitrate >= targetBitrate) {
                selectedBitrate = bitrate
                break
            }
        }

        if (manifestType != 0) {
            val hlsManifest = info.manifest as HlsManifest
            val variantUrls = ArrayList<String>()
            val variants = hlsManifest.masterPlaylist.variants
            // Only the first variant with that bitrate, in the order ItemKeyComparator gives, is
            // kept.
            for (variant in variants.sortedWith(ItemKeyComparator())) {
                if (variant.format.bitrate == selectedBitrate) {
                    variantUrls.add(variant.url.toString())
                    break
                }
            }
            if (variantUrls.isEmpty()) {
                // If no variant has the selected bitrate, it falls back to the last variant in the
                // playlist's own order.
                if (hlsManifest.masterPlaylist.variants.isNotEmpty()) {
                    variantUrls.add(hlsManifest.masterPlaylist.variants.last().url.toString())
                }
            }
            val variantCount = hlsManifest.masterPlaylist.variants.size
            // Each variant whose URL matches a chosen URL is added with its playlist index, so
            // variants sharing a URL each get an entry.
            for (variantIndex in 0 until variantCount) {
                for (url in variantUrls) {
                    if (url == hlsManifest.masterPlaylist.variants[variantIndex].url.toString()) {
                        list.add(StreamInfo(0, 0, variantIndex, url))
                    }
                }
            }
            val subtitleCount = hlsManifest.masterPlaylist.subtitles.size
            for (subtitleIndex in 0 until subtitleCount) {
                val url = hlsManifest.masterPlaylist.subtitles[subtitleIndex].url.toString()
                // Every subtitle rendition is included regardless of the selected bitrate.
                list.add(StreamInfo(0, 2, subtitleIndex, url))
            }
        } else {
            val dashManifest = info.manifest as DashManifest
            val periodCount = dashManifest.periodCount
            for (periodIndex in 0 until periodCount) {
                val period = dashManifest.getPeriod(periodIndex)
                val adaptationSetCount = period.adaptationSets.size
                for (adaptationIndex in 0 until adaptationSetCount) {
                    val adaptationSet = period.adaptationSets[adaptationIndex]
                    val representationCount = adaptationSet.representations.size
                    for (representationIndex in 0 until representationCount) {
                        val representation = adaptationSet.representations[representationIndex]
                        // Representations in adaptation sets of type 2 are kept only at exactly
                        // the selected bitrate. All representations of every other set are kept.
                        if (adaptationSet.type == 2) {
                            if (selectedBitrate == representation.format.bitrate) {
                                val url = representation.baseUrl
                                list.add(StreamInfo(periodIndex, adaptationIndex, representationIndex, url))
                            }
                        } else {
                            val url = representation.baseUrl
                            list.add(StreamInfo(periodIndex, adaptationIndex, representationIndex, url))
                        }
                    }
                }
            }
        }

        // The helper is released here, after its manifest and track info have been read, so it
        // cannot be used again by the caller.
        info.release()
        // Posting to the main looper makes the callback run on the main thread with the stream
        // list, the key set id (possibly null) and null as its third argument.
        val handler = Handler(Looper.getMainLooper())
        @Suppress("UNCHECKED_CAST")
        handler.post { (callback as Function3<Any?, Any?, Any?, Any?>).invoke(list, keySetId, null) }
    }
}
