package app.player;

import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;

import java.util.Comparator;

/**
 * Orders HLS variants by their format's bitrate. Any other argument type throws ClassCastException.
 */
public final class ItemKeyComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
         return kotlin.comparisons.ComparisonsKt.compareValues(((HlsMasterPlaylist.Variant) o1).format.bitrate,
                ((HlsMasterPlaylist.Variant) o2).format.bitrate);
    }
}
