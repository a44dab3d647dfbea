/*
 * Turns a stored media download into a one-section detail page wrapped in a ResultWrapper. The
 * download's item JSON is parsed into an Item, whose fields fill a Content that serves both as the
 * page's content and as the body of a single Details section. When the JSON is absent or parses to
 * null, the result is a failed wrapper around an all-null Page with no error attached.
 */
package app.api.mapping;

import org.zenvarix.model.Category;
import org.zenvarix.model.Content;
import org.zenvarix.model.Item;
import org.zenvarix.model.ListItem;
import org.zenvarix.model.MediaDownload;
import org.zenvarix.model.Page;
import org.zenvarix.model.Section;

import app.json.JsonParser;
import app.lists.ListUtils;
import app.mapper.ApiMapper;
import kotlin.jvm.internal.Intrinsics;

public final class MediaDownloadToPageMapper implements ApiMapper {
    public static final MediaDownloadToPageMapper INSTANCE = new MediaDownloadToPageMapper();

    @Override
    public final Object apply(Object o) {
        MediaDownload download = (MediaDownload) o;
        Intrinsics.checkNotNullParameter(download, "mediaDownload");
        String itemJson = download.getItemJson();
        Item item;
        if (itemJson != null) {
            item = (Item) new JsonParser().fromJson(Item.class, itemJson);
        } else {
            item = null;
        }
        Page page;
        if (item == null) {
            page = null;
        } else {
            String category;
            ListItem listItem;
            Content itemContent;
            // The item's image URL fills both image slots, and a null item category becomes an
            // empty-string category id while the category name stays null; the list target and the
            // rating are null when the item has no list item or no content.
            Content content = new Content(item.getId(), item.getTitle(), item.getName(), item.getDescription(), item.getSummary(), item.getType(), item.getImageUrl(), item.getImageUrl(),
                    item.getLink(), item.getShareUrl(), new Category((category = item.getCategory()) == null ? "" : category, item.getCategory(), item.getColorHex()), item.getSubcategory(),
                    item.getReleaseDate(), item.getPath(), (listItem = item.getListItem()) != null ? listItem.getTarget() : null, item.getSeriesId(), item.getSeasonNumber(),
                    item.getEpisodeNumber(), item.getGenre(), item.getLength(), (itemContent = item.getContent()) != null ? itemContent.getRating() : null);
            Section section = new Section("play-details-section", "Details", content, null, item.getTitle(), null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null);
            page = new Page(item.getId(), item.getName(), item.getTitle(), item.getImageUrl(), ListUtils.listOf(section), content, item.getPath());
        }
        return page != null ? new ResultWrapper(page) : new ResultWrapper(false, null, new Page(null, null, null, null, null, null, null));
    }
}
