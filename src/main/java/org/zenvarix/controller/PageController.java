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
import app.page.PageControllerHolder;
import app.ui.item.BannerItemModel;
import app.ui.item.CategoryItemModel;
import app.ui.item.DescriptionItemViewModel;
import app.ui.item.DetailItemViewModel;
import app.ui.item.FilterItemsViewModel;
import app.ui.item.ImageOnlyItemModel;
import app.ui.item.PersonItemViewModel;
import app.ui.item.QueryListener;
import app.ui.item.RectLoadingViewModel;
import app.ui.item.TabsModel;
import app.ui.item.ListHeaderModel;
import app.ui.item.ScheduleItemViewModel;
import app.ui.item.SocialLinkItemModel;
import app.ui.item.TallPrimaryBannerItemModel;

import com.airbnb.epoxy.CarouselModel_;
import com.airbnb.epoxy.EpoxyModel;

import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.Section;

import org.jetbrains.annotations.NotNull;

/**
 * Controller of the page screens (nav pages, list pages and schedule days): a tabbed section
 * gives a tab row, a filtered section a filter row, and every container's
 * items become cards by display type (banner, image-only, category, person, description, detail row; placeholders while
 * a list loads) (a sideways carousel for a horizontal list) under the container's title,
 * the playing item marked. A row click opens the item and its play button
 * plays it, its more button opens its actions, all through the listener set by the hosting fragment. The managers are kept for the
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
            if (container.getId().startsWith("section_tabs_")) {
                addTabs(container, displayDetails.selectedTab);
                continue;
            }
            if (container.getFilterSection() != null && items.isEmpty()) {
                addFilter(container);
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
            if (container.isLoading() && items.isEmpty()) {
                // A list still loading shows four card placeholders in a sideways row.
                for (int i = 0; i < 4; i++) {
                    rows.add(new RectLoadingViewModel().id("loading_" + container.getId() + "_" + i));
                }
                add(new CarouselModel_().id("loading_" + container.getId()).models(rows).numViewsToShowOnScreen(2.2f));
                continue;
            }
            for (Object element : items) {
                Item item = (Item) element;
                if (item.getDisplayType() == Item.DisplayType.SCHEDULE) {
                    // A schedule event (a day of the schedule): its time, category and an "on now" badge while it airs.
                    rows.add(scheduleRow(container, item, player));
                    continue;
                }
                // The container id keeps ids distinct when one item is in two containers.
                rows.add(itemModel(container, item, container.getId() + "_" + item.getId(), player));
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

    /**
     * The card of one item by its display type: a banner, an image-only or a category card, else
     * a detail row. A click opens the item (its page or its link).
     */
    private EpoxyModel<?> itemModel(ItemContainer container, Item item, String id, PlayerDetails player) {
        android.view.View.OnClickListener open = view -> onItemClicked(item, container.getList());
        Item.DisplayType type = item.getDisplayType();
        if (type == Item.DisplayType.BANNER_TALL) {
            // A banner section's card: the tall banner with its watch and explore buttons.
            TallPrimaryBannerItemModel model = new TallPrimaryBannerItemModel();
            model.id(id);
            model.item = item;
            model.isPlaying = Objects.equals(item.getId(), player.playingItemId);
            model.listener = open;
            model.exploreListener = open;
            model.playListener = view -> onItemPlayClicked(item, container.getList());
            return model;
        }
        if (type == Item.DisplayType.SOCIAL_MEDIA_LINK) {
            // A show's social link: its platform's icon; a tap opens the link.
            SocialLinkItemModel model = new SocialLinkItemModel();
            model.id(id);
            model.item = item;
            model.listener = open;
            return model;
        }
        if (type == Item.DisplayType.BANNER) {
            BannerItemModel model = new BannerItemModel();
            model.id(id);
            model.item = item;
            model.listener = open;
            return model;
        }
        if (type == Item.DisplayType.IMAGE_ONLY) {
            ImageOnlyItemModel model = new ImageOnlyItemModel();
            model.id(id);
            model.item = item;
            model.listener = open;
            return model;
        }
        if (type == Item.DisplayType.PERSON) {
            // A show's host or producer: no click.
            PersonItemViewModel model = new PersonItemViewModel();
            model.id(id);
            model.item = item;
            return model;
        }
        if (type == Item.DisplayType.DESCRIPTION) {
            // A show page's description.
            DescriptionItemViewModel model = new DescriptionItemViewModel();
            model.id(id);
            model.item = item;
            return model;
        }
        if (type == Item.DisplayType.CATEGORY) {
            CategoryItemModel model = new CategoryItemModel();
            model.id(id);
            model.item = item;
            model.color = item.getColorHex();
            model.listener = open;
            return model;
        }
        DetailItemViewModel model = new DetailItemViewModel();
        model.id(id);
        model.item = item;
        model.isPlaying = Objects.equals(item.getId(), player.playingItemId);
        model.listener = open;
        model.playListener = view -> onItemPlayClicked(item, container.getList());
        model.moreListener = view -> onItemMoreClicked(item, container.getList());
        model.deleteListener = view -> onItemDeleteClicked(item, container.getList());
        return model;
    }

    /** The tab row of a tabbed section; a picked tab reloads the page with that tab. */
    private void addTabs(ItemContainer container, String selectedTab) {
        ArrayList<String> titles = new ArrayList<>();
        for (Item tab : container.getItems()) {
            titles.add(tab.getTitle() != null ? tab.getTitle() : "");
        }
        TabsModel model = new TabsModel();
        model.id(container.getId());
        model.tabs = titles;
        model.assignedAttributes__.set(0);
        model.selectedTabText = selectedTab;
        model.selectedListener = new PageControllerHolder(this);
        add(model);
    }

    /**
     * The filter row of a section: a picked option or a search narrows the section's list
     * (the hosting page's onSectionChanged).
     */
    private void addFilter(ItemContainer container) {
        Section section = container.getFilterSection();
        FilterItemsViewModel model = new FilterItemsViewModel()
                .config(section.getFilterConfig())
                .selectedOption(container.getFilterOption())
                .listener(new QueryListener() {
                    @Override
                    public void onQueryChanged(String value) {
                        // The row's spinner gives one of its options; its search box's text comes as a term.
                        if (getListener() != null) {
                            getListener().onSectionChanged(container.getFilterQuery(), value, container);
                        }
                    }

                    @Override
                    public void onQuerySubmitted(String query) {
                        if (getListener() != null) {
                            getListener().onSectionChanged(query, container.getFilterOption(), container);
                        }
                    }
                });
        model.id(container.getId());
        add(model);
    }
}
