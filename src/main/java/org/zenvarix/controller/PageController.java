package org.zenvarix.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.page.DisplayDetails;
import app.page.PlayerDetails;
import app.playback.ContentRatingsViewModel;
import app.playback.FavoritesViewModel;
import app.playback.QueueViewModel;
import app.player.DownloadMonitor;
import app.ui.item.DetailItemViewModel;
import app.ui.item.ListHeaderModel;
import app.ui.item.ScheduleItemViewModel;

import com.airbnb.epoxy.CarouselModel_;
import com.airbnb.epoxy.EpoxyModel;

import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;

import org.jetbrains.annotations.NotNull;

/**
 * Controller of the page screens (nav pages, list pages and schedule days): every container's
 * items become item rows (a sideways carousel for a horizontal list) under the container's title,
 * the playing item marked. A row click opens the item and its play button
 * plays it, both through the listener set by the hosting fragment. The managers are kept for the
 * rows that show favorite, queue, download and rating state.
 */
public final class PageController extends ItemController {
    public final FavoritesViewModel favoritesManager;
    public final QueueViewModel playlistManager;
    public final DownloadMonitor downloadMonitor;
    public final ContentRatingsViewModel ratingsManager;
    /**
     * True between the host view's onViewCreated and onStop.
     */
    public boolean viewActive;

    public PageController(FavoritesViewModel favoritesManager, QueueViewModel playlistManager,
                          DownloadMonitor downloadMonitor, ContentRatingsViewModel ratingsManager) {
        this.favoritesManager = favoritesManager;
        this.playlistManager = playlistManager;
        this.downloadMonitor = downloadMonitor;
        this.ratingsManager = ratingsManager;
    }

    public final void onViewCreated() {
        this.viewActive = true;
    }

    public final void onViewStopped() {
        this.viewActive = false;
    }

    @Override
    protected void buildModels(@NotNull List<? extends ItemContainer> containers, @NotNull DisplayDetails displayDetails) {
        PlayerDetails player = displayDetails.playerDetails;
        for (ItemContainer container : containers) {
            List items = container.getItems();
            if (items == null) {
                continue;
            }
            String title = container.getTitle();
            if (title != null && !title.isEmpty() && !items.isEmpty()) {
                // A titled list gets a heading row; its title opens "view all" when the list
                // names a view-all page.
                ListHeaderModel header = new ListHeaderModel();
                header.id("header_" + container.getId());
                header.title = title;
                org.zenvarix.model.List headerList = container.getList();
                if (headerList != null && headerList.getViewAllTarget() != null && headerList.getViewAllTarget().isValidPage()) {
                    header.viewAllListener = view -> onItemViewAllClicked(container);
                }
                add(header);
            }
            org.zenvarix.model.List list = container.getList();
            // A horizontal list is one carousel row that scrolls sideways; any other list is a
            // column of rows.
            boolean carousel = list != null && org.zenvarix.model.List.LAYOUT_HORIZONTAL.equals(list.getListLayout());
            ArrayList<EpoxyModel<?>> rows = new ArrayList<>();
            for (Object element : items) {
                Item item = (Item) element;
                if (item.getDisplayType() == Item.DisplayType.SCHEDULE) {
                    // A schedule event (a day of the schedule): its time, category and an "on now" badge while it airs.
                    rows.add(scheduleRow(container, item, player));
                    continue;
                }
                DetailItemViewModel model = new DetailItemViewModel();
                // The container id keeps ids distinct when one item is in two containers.
                model.id(container.getId() + "_" + item.getId());
                model.item = item;
                model.isPlaying = Objects.equals(item.getId(), player.playingItemId);
                model.listener = view -> onItemClicked(item, container.getList());
                model.playListener = view -> onItemPlayClicked(item, container.getList());
                rows.add(model);
            }
            if (carousel && !rows.isEmpty()) {
                // Two cards and a part of the next are shown, so the row looks scrollable.
                add(new CarouselModel_().id("carousel_" + container.getId()).models(rows).numViewsToShowOnScreen(2.2f));
            } else {
                for (EpoxyModel<?> row : rows) {
                    add(row);
                }
            }
        }
    }

    private ScheduleItemViewModel scheduleRow(ItemContainer container, Item item, PlayerDetails player) {
        ScheduleItemViewModel model = new ScheduleItemViewModel();
        model.id(container.getId() + "_" + item.getId());
        model.item = item;
        model.isLive = item.isAiring();
        model.color = item.getColorHex();
        model.subtitle = item.getSubtitle();
        model.isPlaying = Objects.equals(item.getId(), player.playingItemId);
        model.listener = view -> onItemClicked(item, container.getList());
        model.playListener = view -> onItemPlayClicked(item, container.getList());
        return model;
    }
}
