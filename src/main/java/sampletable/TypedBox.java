/*
 * A SampleBox that carries five int values and reports one fixed type code from getType.
 */
package sampletable;

public final class TypedBox implements SampleBox {
    public final int size;
    public final int offset;
    public final int flags;
    public final int extra;
    public final int last;

    public TypedBox(int size, int offset, int flags, int extra, int last) {
        this.size = size;
        this.offset = offset;
        this.flags = flags;
        this.extra = extra;
        this.last = last;
    }

    @Override
    public final int getType() {
        return 1752331379;
    }
}
