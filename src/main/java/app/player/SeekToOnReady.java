/*
 * Immutable value that pairs a seek position in milliseconds with a validateMedia flag, with
 * equality, hashing and toString based on both fields.
 */
package app.player;

public final class SeekToOnReady {
    public final long positionMs;
    public final boolean validateMedia;

    public SeekToOnReady(long positionMs, boolean validateMedia) {
        this.positionMs = positionMs;
        this.validateMedia = validateMedia;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        SeekToOnReady seekToOnReady;
        // Equal only to another SeekToOnReady with the same position and flag; null or any other
        // type gives false.
        return obj instanceof SeekToOnReady ? this.positionMs != (seekToOnReady = (SeekToOnReady) obj).positionMs ? false : this.validateMedia == seekToOnReady.validateMedia : false;
    }

    @Override
    public int hashCode() {
        // Folds the long as Long.hashCode does and adds Boolean.hashCode's 1231 or 1237. For
        // example, 5000 ms and true gives 5000 * 31 + 1231 = 156231.
        return (((int) (this.positionMs ^ (this.positionMs >>> 32))) * 31) + (this.validateMedia ? 1231 : 1237);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SeekToOnReady(ms=").append(this.positionMs).append(", validateMedia=");
        return builder.append(this.validateMedia).append(")").toString();
    }
}
