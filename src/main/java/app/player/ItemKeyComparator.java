package app.player;

import java.util.Comparator;

/**
 * Orders X4.l_2 items by their b.k values. Any other argument type throws ClassCastException.
 */
public final class ItemKeyComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
         return m7.a_2.o(((X4.l_2) o1).b.k,
                ((X4.l_2) o2).b.k);
    }
}
