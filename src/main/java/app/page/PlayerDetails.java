/*
 * Immutable value naming the playing item, its playback state and whether it is live, with
 * equality, hash and text form covering all three fields.
 */
package app.page;

import kotlin.jvm.internal.Intrinsics;

import app.player.PlaybackState;

public final class PlayerDetails {
    public final boolean isLive;
    public final String playingItemId;
    public final PlaybackState playbackState;

    public PlayerDetails(String playingItemId, PlaybackState playbackState, boolean isLive) {
        // A null item id fails here; playbackState gets no such check.
        Intrinsics.checkNotNullParameter(playingItemId, "playingItemId");
        this.playingItemId = playingItemId;
        this.playbackState = playbackState;
        this.isLive = isLive;
    }

    public final boolean isLive() {
        return this.isLive;
    }

    public final String getPlayingItemId() {
        return this.playingItemId;
    }

    public final PlaybackState getPlaybackState() {
        return this.playbackState;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerDetails)) {
            return false;
        }
        PlayerDetails playerDetails = (PlayerDetails) other;
        // Ids are compared by value, playbackState by identity with ==, and isLive directly.
        return Intrinsics.areEqual(this.playingItemId, playerDetails.playingItemId) && this.playbackState == playerDetails.playbackState && this.isLive == playerDetails.isLive;
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.playingItemId.hashCode();
        // Standard combination with multiplier 31; 1231 and 1237 are the hash codes Java's Boolean
        // gives true and false.
        return (((iHashCode * 31) + this.playbackState.hashCode()) * 31) + (this.isLive ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Produces text such as PlayerDetails(playingItemId=42, playbackState=..., isLive=false).
        StringBuilder sb = new StringBuilder("PlayerDetails(playingItemId=");
        sb.append(this.playingItemId);
        sb.append(", playbackState=");
        sb.append(this.playbackState);
        sb.append(", isLive=");
        sb.append(this.isLive);
        sb.append(")");
        return sb.toString();
    }
}
