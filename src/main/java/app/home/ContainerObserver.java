/*
 * Re-renders an ItemPageFragment's items when LiveData changes, with behavior chosen by kind. Kind
 * 0 reacts to a Boolean change by reading the day view model's current container. It renders that
 * container unless the id of the item now playing equals the fragment's itemTitle. Any other kind
 * renders the non-null container it receives directly.
 */
package app.home;

import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;

import app.viewmodel2.DayViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ContainerObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final ItemPageFragment owner;

    public ContainerObserver(ItemPageFragment itemPageFragment, int kind) {
        this.kind = kind;
        this.owner = itemPageFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                int initialIndex = ItemPageFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // Reads the container already held by the view model rather than the incoming
                // Boolean. A null container means nothing is rendered yet.
                ItemContainer itemContainer = (ItemContainer) ((DayViewModel) this.owner.dayViewModelLazy.getValue()).loadingState.getValue();
                if (itemContainer != null) {
                    ItemPageFragment itemPageFragment = this.owner;
                    // The id is empty when playback is not true. In that case rendering is skipped
                    // only if itemTitle is also empty.
                    String id = Intrinsics.areEqual(itemPageFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.TRUE) ? ((Item) itemPageFragment.getPlayer().getItemLiveData().getValue()).getId() : "";
                    if (!Intrinsics.areEqual(id, itemPageFragment.itemTitle)) {
                        itemPageFragment.renderItems(itemContainer);
                    }
                    break;
                }
                break;
            default:
                ItemContainer itemContainer2 = (ItemContainer) obj;
                int initialIndex2 = ItemPageFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // A null container is ignored, so the last rendering stays on screen.
                if (itemContainer2 != null) {
                    this.owner.renderItems(itemContainer2);
                    break;
                }
                break;
        }
    }
}
