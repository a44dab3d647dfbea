/*
 * Builds the player page's rows from the item containers, treating each one by its position.
 * Container 0's first item becomes the header card and scrubber, and that same item later marks
 * which playlist row is on air. Container 1, unless its id is "playlist" or "next_list", becomes
 * an "Other Segments" header plus a carousel. Every other non-empty container becomes a titled
 * header followed by one row per item. Playback state comes from DisplayDetails, and clicks go
 * through the inherited ItemController handlers.
 */
package org.zenvarix.controller;

import java.util.List;
import java.util.Objects;

import app.page.ActionsListener;
import app.page.DisplayDetails;
import app.page.PlayerDetails;

import app.ui.item.ListHeaderModel_;
import app.ui.item.MediaItemModel_;
import app.ui.item.PlayerPlaylistItemModel_;
import app.ui.item.PlayerScrubberItemModel_;

import carousel.CarouselBuilder;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.ItemWatchType;

import org.jetbrains.annotations.NotNull;

import segments.SegmentsCarousel;

public final class MediaController extends ItemController {

	@Override
	public void buildModels(@NotNull List<? extends ItemContainer> itemContainers, @NotNull DisplayDetails displayDetails) {
		// Taking the first item of the first container means an empty list, or an empty first
		// container, gives a null item, so no header is built.
		ItemContainer itemContainer = (ItemContainer) CollectionsKt.firstOrNull(itemContainers);
		List items = itemContainer != null ? itemContainer.getItems() : null;
		final Item item = items != null ? (Item) CollectionsKt.firstOrNull(items) : null;
		// withIndex pairs each container with its position, and the branches below dispatch on
		// that position.
		for (final IndexedValue indexedValue : (Iterable<IndexedValue>) (Iterable) CollectionsKt.withIndex(itemContainers)) {
			int i = indexedValue.getIndex();
			boolean hideSegments = false;
			final PlayerDetails player = displayDetails.getPlayer();
			// Position 0 always ends with continue, so the first container's items are never also
			// listed as playlist rows.
			if (i == 0) {
				if (item != null) {
					MediaItemModel_ epoxyModel = new MediaItemModel_();
					epoxyModel.id("header_" + item.getId());
					epoxyModel.item(item);
					epoxyModel.isLive(player.isLive());
					// A row counts as playing only when its id equals the player's playing item
					// id. Objects.equals tolerates null ids on either side.
					epoxyModel.isPlaying(Objects.equals(item.getId(), player.getPlayingItemId()));
					// The lambdas read the container's list when the click happens, through the
					// captured indexedValue.
					epoxyModel.playListener(view -> onItemPlayClicked(item, ((ItemContainer) indexedValue.getValue()).getList()));
					epoxyModel.moreListener(view -> onItemMoreClicked(item, ((ItemContainer) indexedValue.getValue()).getList()));
					// The base class has no EXPAND handler, so this lambda calls the listener
					// directly after null-checking it.
					epoxyModel.fullListener(view -> {
						ActionsListener listener = getListener();
						if (listener != null) {
							listener.onItemAction(item, ActionType.EXPAND, ((ItemContainer) indexedValue.getValue()).getList());
						}
					});
					add(epoxyModel);
					PlayerScrubberItemModel_ epoxyModel2 = new PlayerScrubberItemModel_();
					epoxyModel2.id("scrubber");
					epoxyModel2.item(item);
					epoxyModel2.isPlaying(Objects.equals(item.getId(), player.getPlayingItemId()));
					epoxyModel2.isLive(player.isLive());
					epoxyModel2.playbackState(player.getPlaybackState());
					add(epoxyModel2);
				}
				continue;
			}
			if (i == 1) {
				ItemContainer data = (ItemContainer) indexedValue.getValue();
				// A second container with id "playlist" or "next_list" skips this block and falls
				// through to the generic playlist layout below.
				if (!Objects.equals(data.getId(), "playlist") && !Objects.equals(data.getId(), "next_list")) {
					// no other segments are listed while the current item is airing or live
					if (item != null && (item.isAiring() || new ItemWatchType(item).isLive())) {
						hideSegments = true;
					}
					// An empty container adds nothing here, but the continue below still keeps it
					// out of the playlist layout.
					if (!data.getItems().isEmpty() && !hideSegments) {
						ListHeaderModel_ epoxyModel7 = new ListHeaderModel_();
						epoxyModel7.id("segments_header");
						epoxyModel7.title("Other Segments");
						epoxyModel7.darkBackgroundColorHex(item != null ? item.getColorHex() : null);
						// color resource
						epoxyModel7.textColor(Integer.valueOf(2131099807));
						epoxyModel7.textSize(12.0f);
						add(epoxyModel7);
						// the carousel is configured on the builder, which then holds the model to add
						SegmentsCarousel segmentsCarousel = new SegmentsCarousel(item, indexedValue, displayDetails, this, 2);
						CarouselBuilder carouselBuilder = new CarouselBuilder();
						segmentsCarousel.apply(carouselBuilder);
						add(carouselBuilder.carouselModel);
					}
					// Reached whether or not the segments were shown, so a segments container is
					// never drawn as a playlist.
					continue;
				}
			}
			ItemContainer data2 = (ItemContainer) indexedValue.getValue();
			// Empty containers get neither a header nor rows. The header id includes the position,
			// for example "playlist_header_3", so headers of several containers do not clash.
			if (!data2.getItems().isEmpty()) {
				ListHeaderModel_ epoxyModel5 = new ListHeaderModel_();
				epoxyModel5.id("playlist_header_" + i);
				epoxyModel5.title(data2.getTitle());
				// color resources
				epoxyModel5.textColor(Integer.valueOf(2131099810));
				epoxyModel5.textSize(12.0f);
				epoxyModel5.darkBackgroundColor(Integer.valueOf(2131099689));
				add(epoxyModel5);
				for (final IndexedValue indexedValue3 : (Iterable<IndexedValue>) (Iterable) CollectionsKt.withIndex(data2.getItems())) {
					PlayerPlaylistItemModel_ epoxyModel6 = new PlayerPlaylistItemModel_();
					// The container's and the item's index keep ids distinct when the same item
					// appears twice, e.g. "playlist_1_42_0" and "playlist_2_42_0".
					epoxyModel6.id("playlist_" + i + "_" + ((Item) indexedValue3.getValue()).getId() + "_" + indexedValue3.getIndex());
					Item playlistItem = (Item) indexedValue3.getValue();
					epoxyModel6.item(playlistItem);
					epoxyModel6.isPlaying(Objects.equals(playlistItem.getId(), player.getPlayingItemId()));
					// A row is on air when its id matches the header item's id. When there is no
					// header item, it is compared with null.
					epoxyModel6.isOnAir(Objects.equals(playlistItem.getId(), item != null ? item.getId() : null));
					// Each row's click and "more" lambdas reread their own item from indexedValue3
					// and the list from the enclosing container.
					epoxyModel6.listener(view -> onItemClicked((Item) indexedValue3.getValue(), ((ItemContainer) indexedValue.getValue()).getList()));
					epoxyModel6.moreListener(view -> onItemMoreClicked((Item) indexedValue3.getValue(), ((ItemContainer) indexedValue.getValue()).getList()));
					add(epoxyModel6);
				}
			}
		}
	}
}
