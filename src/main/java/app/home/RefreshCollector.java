/*
 * Flow collector for ItemListFragment that calls submitFilterInput once for each emitted value.
 * Every mode and every inner branch makes the same call, so mode does not change what happens.
 */
package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class RefreshCollector implements FlowCollector
{
    public final int mode;
    public final ItemListFragment owner;

    public RefreshCollector(ItemListFragment itemListFragment, int i) {
        this.mode = i;
        this.owner = itemListFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        ItemListFragment itemListFragment = this.owner;
        String newPath = (String) obj;

        switch (i)
        {
            case 0:
                switch (i) {
                    case 0:
                        int REF_COUNT = ItemListFragment.INITIAL_STATE;
                        // Reruns the filter with the fragment's current input rather than the
                        // emitted path.
                        itemListFragment.submitFilterInput();
                        break;
                    default:
                        int REF_COUNT2 = ItemListFragment.INITIAL_STATE;
                        itemListFragment.submitFilterInput();
                        break;
                }

                break;
            default:
                switch (i) {
                    case 0:
                        int REF_COUNT = ItemListFragment.INITIAL_STATE;
                        itemListFragment.submitFilterInput();
                        break;
                    default:
                        int REF_COUNT2 = ItemListFragment.INITIAL_STATE;
                        itemListFragment.submitFilterInput();
                        break;
                }
        }
        return unit;
    }
}
