/*
 * Holds three mutable int counters that can start at zero or at given values.
 */
package sampletable;

public final class TripleCounter {
    public int first;
    public int second;
    public int third;

    /**
     * All three fields end at zero whatever the mode, because int fields start at zero.
     */
    public TripleCounter(int mode) {
        if (mode != 2) {
            return;
        }
        this.first = 0;
        this.second = 0;
        this.third = 0;
    }

    public TripleCounter(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
