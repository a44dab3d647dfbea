/*
 * Plain holder for a timer's name, double interval and repeat count.
 */
package app.heartbeat;

public final class TimerConfig {
    public String name;
    public double interval;
    public int repeatCount;
}
