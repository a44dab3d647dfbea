/*
 * Wraps another HLS playlist parser: any master playlist it returns is replaced by a
 * single-variant master playlist built from the given variant URL, while media playlists pass
 * through unchanged.
 */
package org.obtavex.android.player;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;

public class SingleVariantHlsPlaylistParser implements ParsingLoadable.Parser<HlsPlaylist> {

  private final ParsingLoadable.Parser<HlsPlaylist> playlistParser;
  private final String variantUrl;

  public SingleVariantHlsPlaylistParser(ParsingLoadable.Parser<HlsPlaylist> playlistParser, String variantUrl) {
    this.playlistParser = playlistParser;
    this.variantUrl = variantUrl;
  }

  @Override
  public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
    HlsPlaylist hlsPlaylist = playlistParser.parse(uri, inputStream);

    if (hlsPlaylist instanceof HlsMasterPlaylist) {
      // The parsed master's own variants are discarded and only the constructor's variantUrl is
      // kept, so track selection sees exactly one variant.
      HlsMasterPlaylist singleVariantPlaylist = HlsMasterPlaylist.createSingleVariantMasterPlaylist(variantUrl);
      return singleVariantPlaylist;
    } else {
      return hlsPlaylist;
    }
  }
}
