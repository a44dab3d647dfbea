/*
 * Maps a seek time to a sample index and to the time at which that sample ends, by walking the
 * cumulative sizes held in the table. Both lookups reduce the seek time modulo the table's total,
 * so the samples play as a loop. When the table's repeat count is nonzero, a seek beyond that many
 * loops gives -1. getTotalDuration computes that total once and caches it, and the two lookups
 * depend on it.
 */
package brisavio;

import samples.DefaultSampleSizeTable;
import samples.SampleSizeTable;

public final class SampleLocator {
    public final SampleSizeTable table;
    // cached total of all sizes, -1 until computed
    public long cachedTotal;

    public SampleLocator(DefaultSampleSizeTable table) {
        this.table = table;
        cachedTotal = -1;
    }

    /**
     * Sizes 100, 200, 300 give a total of 600, and a seek of 1300 reduces to 100. Index 0 sums to
     * 100, which is not above 100, and index 1 sums to 300, so the method returns 1. If the repeat
     * count is 2, then 1300 / 600 = 2, so the method returns -1.
     */
    public final int findSampleIndex(long seekTimeMillis) {
        final int repeatCount;
        long totalDuration = this.getTotalDuration();
        int index;
        int size;
        long seekElapsed;
        long relativePosition;
        if (totalDuration == 0) {
            seekElapsed = 0;
            index = 0;
            while (true) {
                size = table.getSize(index);
                seekElapsed += size;
                if (0 < seekElapsed) {
                    break;
                }
                index++;
            }
        } else {
            repeatCount = table.getRepeatCount();
            // A repeat count of 0 puts no limit on how many loops are allowed.
            boolean isFinite = repeatCount == 0;
            if (!isFinite && seekTimeMillis / totalDuration >= table.getRepeatCount()) {
                return -1;
            }
            relativePosition = seekTimeMillis % totalDuration;
            seekElapsed = 0;
            index = 0;
            while (true) {
                size = table.getSize(index);
                seekElapsed += size;
                if (relativePosition < seekElapsed) {
                    break;
                }
                index++;
            }
        }
        return index;
    }

    /**
     * The first call sums getSize over all getCount entries and stores the result. A total of 0 is
     * also kept, so later calls return it without summing again.
     */
    public final long getTotalDuration() {
        // -1 marks a total that is not computed yet
        if (cachedTotal != -1) {
            return cachedTotal;
        }
        cachedTotal = 0;
        for (int count = table.getCount(), i = 0; i < count; i++) {
            cachedTotal += table.getSize(i);
        }
        return cachedTotal;
    }

    /**
     * With the same sizes and a seek of 1300, the position within the loop is 100. The loop adds
     * sizes until the running sum exceeds 100, which gives 300. The result is 300 - 100 + 1300 =
     * 1500, the absolute time at which the current sample ends.
     */
    public final long getRemainingTime(long seekTimeMillis) {
        final int repeatCount;
        int index;
        long totalDuration;
        // An empty total has no samples to end, so the method gives -1.
        if ((totalDuration = this.getTotalDuration()) == 0) {
            return -1;
        }
        int count;
        long seekElapsed;
        long remainingTime;
        repeatCount = table.getRepeatCount();
        boolean isFinite = repeatCount == 0;
        if (isFinite || seekTimeMillis / totalDuration < table.getRepeatCount()) {
            long relPosition = seekTimeMillis % totalDuration;
            count = table.getCount();
            for (seekElapsed = 0, index = 0; index < count && seekElapsed <= relPosition; index++) {
                seekElapsed = seekElapsed + table.getSize(index);
            }
            remainingTime = seekElapsed - relPosition + seekTimeMillis;
        } else {
            remainingTime = -1;
        }
        return remainingTime;
    }
}
