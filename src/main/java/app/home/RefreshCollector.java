package app.home;

import app.coroutines.CoroutineContinuation;
import app.flow.ValueCollector;
import app.result.UnitValue;

/**
 * Flow collector that reloads the list on every emission. Neither the emitted path nor mode
 * changes the outcome, because every branch calls ensureListLoaded. It always returns the unit
 * value.
 */
public final class RefreshCollector implements ValueCollector
{
    public final int mode;
    public final ItemListFragment owner;

    public RefreshCollector(ItemListFragment itemListFragment, int i) {
        this.mode = i;
        this.owner = itemListFragment;
    }

    @Override
    public final Object emit(Object obj, CoroutineContinuation continuation) {
        UnitValue unit = UnitValue.INSTANCE;
        int i = this.mode;
        ItemListFragment itemListFragment = this.owner;
        String newPath = (String) obj;

        switch (i)
        {
            case 0:
                switch (i) {
                    case 0:
                        int REF_COUNT = ItemListFragment.INITIAL_STATE;
                        itemListFragment.ensureListLoaded();
                        break;
                    default:
                        int REF_COUNT2 = ItemListFragment.INITIAL_STATE;
                        itemListFragment.ensureListLoaded();
                        break;
                }

                break;
            default:
                switch (i) {
                    case 0:
                        int REF_COUNT = ItemListFragment.INITIAL_STATE;
                        itemListFragment.ensureListLoaded();
                        break;
                    default:
                        int REF_COUNT2 = ItemListFragment.INITIAL_STATE;
                        itemListFragment.ensureListLoaded();
                        break;
                }
        }
        return unit;
    }
}
