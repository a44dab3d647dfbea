/*
 * Holds parallel arrays of per-sample frame numbers and byte offsets for one track, and converts
 * between times and seek points. A time becomes a frame number through timescale and
 * frameDurationInverse, and a binary search finds the entries around that frame. The constructor
 * also builds a four-byte header tag from the track number and the kind.
 */
package sampletable;

import checks.Preconditions;
import seek.SeekPoint;
import seek.SeekPoints;
import seek.TrackDescriptor;
import util.BinarySearch;

public final class SampleTable {
    public final long timescale;
    public final int frameDurationInverse;
    public final TrackDescriptor trackFormat;
    public final int fourccHeader;
    public final int fourccHeaderAlt;
    public int[] durations;
    public long[] offsets;

    public int sampleIndex;
    public int chunkIndex;
    public int chunkCount;
    public int entryIndex;
    public int sampleCount;

    public SampleTable(int trackId, int kind, long timescale, int frameDurationInverse, TrackDescriptor trackFormat) {
        // Only kinds 1 and 2 are accepted.
        Preconditions.checkArgument(kind == 1 || kind == 2);
        this.timescale = timescale;
        this.frameDurationInverse = frameDurationInverse;
        this.trackFormat = trackFormat;

        int typeBits = kind == 2 ? 1667497984 : 1651965952;
        // two ASCII digits of the track number
        int digits = (trackId % 10 + 48 << 8 | trackId / 10 + 48);
        fourccHeader = typeBits | digits;
        // Kind 1 has no alternate header and keeps -1.
        fourccHeaderAlt = kind == 2 ? (digits | 0x62640000) : -1;

        offsets = new long[512];
        durations = new int[512];
    }

    /**
     * Pairs the time of the entry at index with its byte offset.
     */
    public final SeekPoint getSampleRange(int index) {
        final long duration = durations[index];
        // The multiplication runs first: timescale 1000 and 30 map frame 10 to 333, so no
        // per-frame truncation builds up.
        long timeMillis = timescale * duration / frameDurationInverse;
        long offset = offsets[index];
        return new SeekPoint(timeMillis, offset);
    }

    public final SeekPoints getRangesForTime(long timeMillis) {
        final long durationMillis = timescale * 1 / frameDurationInverse;
        // For example, timescale 1000, frameDurationInverse 30 and a time of 500 give frame 15.
        int targetFrameNo = (int) (timeMillis * frameDurationInverse / timescale);
        int index = BinarySearch.floorIndex(durations, targetFrameNo, true, true);
        final SeekPoint range;
        // An exact frame match returns the same point as both bounds.
        if (durations[index] == targetFrameNo) {
            range = getSampleRange(index);
            return new SeekPoints(range, range);
        }
        range = getSampleRange(index);
        // Otherwise the following entry is the upper bound, and the last slot in the array returns
        // its own point twice.
        if (index + 1 < offsets.length) {
            final SeekPoint range2 = getSampleRange(index + 1);
            return new SeekPoints(range, range2);
        } else {
            return new SeekPoints(range, range);
        }
    }
}
