package util;

/** A pair of values (kotlin.Pair as the TV code's build names it): a size's width and height. */
public final class ValuePair<A, B> {
    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
