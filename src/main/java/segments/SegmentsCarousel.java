/*
 * Fills a carousel builder with one playlist-item model per item of the container wrapped in the
 * IndexedValue. Each model is compared against the player's playing item id and against the given
 * current item. apply reads all its inputs from the final fields.
 */
package segments;

import app.page.DisplayDetails;
import app.ui.item.PlayerPlaylistItemModel_;

import carousel.CarouselBuilder;

import kotlin.collections.IndexedValue;

import org.zenvarix.controller.MediaController;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;

import java.util.Objects;

/**
 * The media page's "Other Segments" carousel (MediaController, container 1): one row per segment of
 * the container, marking the playing one and the page's current item; a tap plays the segment.
 */
public final class SegmentsCarousel {
    public final Item current;
    public final IndexedValue container;
    public final DisplayDetails displayDetails;
    public final MediaController controller;
    public final int kind;

    public SegmentsCarousel(Item current, IndexedValue container, DisplayDetails displayDetails, MediaController controller, int kind) {
        this.current = current;
        this.container = container;
        this.displayDetails = displayDetails;
        this.controller = controller;
        this.kind = kind;
    }

    public Object apply(CarouselBuilder builder) {
        ItemContainer data = (ItemContainer) container.getValue();
        // Carousel and model ids come from the container and item ids rather than from positions.
        builder.carouselModel.id("segments_" + data.getId());
        builder.carouselModel.numViewsToShowOnScreen(1.2f);
        String playingId = displayDetails.getPlayer().getPlayingItemId();
        for (Object value : data.getItems()) {
            Item segment = (Item) value;
            PlayerPlaylistItemModel_ model = new PlayerPlaylistItemModel_();
            model.id("segment_" + segment.getId());
            model.item(segment);
            // Objects.equals makes a null segment id match a null playing id instead of throwing;
            // isOnAir also needs a non-null current item.
            model.isPlaying(Objects.equals(segment.getId(), playingId));
            model.isOnAir(current != null && Objects.equals(segment.getId(), current.getId()));
            model.listener(view -> controller.onItemClicked(segment, data.getList()));
            builder.add(model);
        }
        // Always returns null; the rows exist only as models added to the builder.
        return null;
    }
}
