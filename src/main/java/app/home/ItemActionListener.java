/*
 * Dispatches clicks from several item views to playback, download and action handlers. `which`
 * picks the branch, and each branch casts owner and payload to the types it expects. 0 sends
 * PLAY_PAUSE to a tabs fragment, 1 plays an item through the main activity, 2 toggles a header
 * item's download, and any other value fires a secondary view's first action. The casts are
 * unchecked, so a mismatched owner or payload fails with ClassCastException at click time rather
 * than at construction.
 */
package app.home;

import android.content.Context;
import android.view.View;

import org.zenvarix.model.ActionItem;
import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;
import org.zenvarix.model.List;
import org.zenvarix.player.AudioService;
import org.zenvarix.ui.activity.MainActivity;

import kotlin.collections.CollectionsKt;
import app.page.ActionsListener;
import app.ui.item.FullPlayableHeaderItemView;
import app.ui.item.SecondaryActionView;

public final class ItemActionListener implements View.OnClickListener {
    public final int which;
    /**
     * Typed as Object because branches cast it differently: ItemsTabsFragment, MainActivity,
     * FullPlayableHeaderItemView or SecondaryActionView.
     */
    public final Object owner;
    public final Object payload;

    public ItemActionListener(int which, Object owner, Object payload) {
        this.which = which;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                ActionsListener handler = (ItemsTabsFragment) this.owner;
                Item item = (Item) this.payload;
                handler.onItemAction(item, ActionType.PLAY_PAUSE, null);
                return;
            }
            case 1: {
                Item item = (Item) this.payload;
                MainActivity activity = (MainActivity) this.owner;
                if (item != null) {
                    Context applicationContext = activity.getApplicationContext();
                    // Hand the item to the running audio service, or start playback otherwise
                    if (com.facebook.imagepipeline.producers.n_2.y(applicationContext, AudioService.class.getName())) {
                        // Both paths pass the player's current active group value as the
                        // surrounding list. That value is whatever the live data holds at click
                        // time and may be null if none has been set.
                        activity.getPlayer().play(item, (List) activity.getPlayer().getActiveGroupLiveData().getValue(), false);
                    } else {
                        activity.playItem(item, (List) activity.getPlayer().getActiveGroupLiveData().getValue());
                    }
                }
                return;
            }
            case 2: {
                FullPlayableHeaderItemView headerView = (FullPlayableHeaderItemView) this.owner;
                Item item = (Item) this.payload;
                // An item that is downloaded, or that has any progress above zero, counts as
                // already having a download. Example: isDownloaded false with progress 0.0 sends
                // DOWNLOAD, while progress 12.5 sends REMOVE_DOWNLOAD, so a tap during a running
                // download cancels it instead of starting another.
                if (!headerView.isDownloaded && !(headerView.downloadProgressPercent > 0.0F)) {
                    ActionsListener itemListener = headerView.getItemListener();
                    if (itemListener != null) {
                        itemListener.onItemAction(item, ActionType.DOWNLOAD, null);
                    }
                } else {
                    ActionsListener itemListener = headerView.getItemListener();
                    if (itemListener != null) {
                        itemListener.onItemAction(item, ActionType.REMOVE_DOWNLOAD, null);
                    }
                }
                return;
            }
            default: {
                SecondaryActionView actionView = (SecondaryActionView) this.owner;
                ActionItem actionItem = (ActionItem) this.payload;
                ActionsListener listener = actionView.listener;
                if (listener != null) {
                    // Only the first action is fired. CollectionsKt.first throws
                    // NoSuchElementException when the action list is empty.
                    listener.onItemAction(actionItem.getItem(), (ActionType) CollectionsKt.first(actionItem.getActions()), null);
                }
                return;
            }
        }
    }

    /**
     * Shortcut for the play branch: it is equivalent to which 1 with the main activity as owner
     * and the item as payload.
     */
    public ItemActionListener(Item item, MainActivity mainActivity) {
        this.which = 1;
        this.payload = item;
        this.owner = mainActivity;
    }
}
