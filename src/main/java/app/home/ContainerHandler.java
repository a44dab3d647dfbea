/*
 * Kotlin Function1 callback for ItemListFragment whose behavior depends on mode. In mode 0 it is
 * called with a Boolean and resubmits the container currently held by HomeViewModel; any other
 * mode submits the container passed in. Both paths end in ItemListFragment.submitListData and
 * return Unit.
 */
package app.home;

import java.util.Objects;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.viewmodel2.HomeViewModel;

import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;

public final class ContainerHandler extends Lambda implements kotlin.jvm.functions.Function1
{
    public final int mode;
    public final ItemListFragment owner;

    public ContainerHandler(ItemListFragment itemListFragment, int i) {
        // Arity one for Kotlin's Lambda base, matching the single invoke argument.
        super(1);
        this.mode = i;
        this.owner = itemListFragment;
    }

    @Override
    public final Object invoke(Object obj)
    {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;

        ItemListFragment itemListFragment = this.owner;
        switch (i) {
            // The Boolean argument is not read. When the player is playing, the playing item's id
            // is compared with the fragment's itemTitle, otherwise an empty string is. The list is
            // resubmitted only when they differ. Example: playing id x with itemTitle x skips it;
            // nothing playing with itemTitle x resubmits.
            case 0:
            {
                Boolean bool = (Boolean) obj;
                int i2 = ItemListFragment.INITIAL_STATE;
                kotlin.Lazy j0 = itemListFragment.viewModel;

                Object valueObj = ((HomeViewModel) j0.getValue()).items.getValue();
                ItemContainer container = (ItemContainer)valueObj;

                if (container != null)
                {
                    String currentTitle = "";

                    if (Objects.equals(itemListFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.TRUE))
                    {
                        valueObj = itemListFragment.getPlayer().getItemLiveData().getValue();
                        Item tempItem = (Item) valueObj;
                        currentTitle = tempItem.getId();
                    }

                    if (!(Objects.equals(currentTitle, itemListFragment.itemTitle)))
                    {
                        ItemListFragment.submitListData(itemListFragment, container);
                    }
                }
                break;
            }
            default:
            {
                ItemContainer container = (ItemContainer) obj;
                // A null container is ignored instead of clearing the list.
                if (container != null) {
                    ItemListFragment.submitListData(itemListFragment, container);
                }
                break;
            }
        }
        return unit;
    }
}
