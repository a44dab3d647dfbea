package util;

/** A count used as a divisor: at least 1, so nothing divides by zero. */
public final class Numbers {
    private Numbers() {
    }

    public static long toDivisor(int value) {
        return Math.max(1, value);
    }
}
