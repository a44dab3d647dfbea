/*
 * Pairs a ControllerFragment with an integer index, both fixed at construction and exposed as
 * final fields.
 */
package app.home;

public final class IndexedItemHolder implements com.airbnb.epoxy.W_2 {
    public final int index;
    public final ControllerFragment item;

    public IndexedItemHolder(ControllerFragment controllerFragment, int index) {
        this.index = index;
        this.item = controllerFragment;
    }
}
