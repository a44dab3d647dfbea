package app.heartbeat;

// A temporal struct for storing timer attributes.
public final class TimerState {
    public String name;
    /**
     * Seconds; converted to milliseconds when expiry is computed.
     */
    public double intervalSeconds;
    /**
     * Set to -1 when the start request carried no repeat count.
     */
    public int repeatCount;
    /**
     * Epoch milliseconds, one less than now plus the interval.
     */
    public long expiresAt;

    public boolean paused;
    public int count;
}
