/*
 * Search result card built on ItemCardView. It inflates its own children, keeps an extra subtitle
 * line of its own, and in bindItem fills the badge, both subtitle lines and the description from
 * the bound item. It also fixes the preference order of image types for the main image and ignores
 * background colors.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import app.installation.ItemTextKt;
import org.zenvarix.model.Content;
import org.zenvarix.model.Item;
import org.zenvarix.model.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultItemView extends ItemCardView {
    /**
     * Image type names for the main image, in preference order. The constructor picks one of two
     * orders, and both contain the same five names.
     */
    public List<String> mainImageTypes;
    public final TextView subtitle;

    public SearchResultItemView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Item item = getItem();
        // A primary image of "badge" puts the badge types first. Anything else, including
        // getItem() returning null, puts the content types first.
        if (Intrinsics.areEqual(item != null ? item.getPrimaryItemImage() : null, "badge")) {
            this.mainImageTypes = CollectionsKt.listOf(new String[]{"badge", "content-badge", "content", "content-alternate", "content-branded"});
        } else {
            this.mainImageTypes = CollectionsKt.listOf(new String[]{"content", "content-alternate", "content-branded", "badge", "content-badge"});
        }
        View.inflate(context, 2131558633, this);
        findViews();
        // This TextView is separate from getTextSubtitle() and holds the season and episode line.
        View findViewById = findViewById(2131362655);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.subtitle = (TextView) findViewById;
        setOrientation(1);
    }

    /**
     * Does nothing, so background colors passed to this view have no effect.
     */
    @Override
    public final void applyBackgroundColor(String str) {
    }

    @Override
    public List<String> getMainImageTypes() {
        return this.mainImageTypes;
    }

    /**
     * Rejects a null list, so getMainImageTypes() stays non-null after any set.
     */
    @Override
    public void setMainImageTypes(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.mainImageTypes = list;
    }

    @Override
    public final void bindItem() {
        super.bindItem();
        Item item = getItem();
        if (item != null) {
            CharSequence charSequence = null;
            // The type "oneoff" gets a fixed label. Other types are shown in upper case with
            // Locale.ROOT, so the result does not depend on the device language; "series" becomes
            // "SERIES".
            if (Intrinsics.areEqual(item.getType(), "oneoff")) {
                TextView textBadge = getTextBadge();
                if (textBadge != null) {
                    textBadge.setText("MOVIES AND SPECIALS");
                }
            } else {
                String type2 = item.getType();
                if (type2 != null) {
                    type2 = type2.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(type2, "toUpperCase(...)");
                }
                TextView textBadge2 = getTextBadge();
                if (textBadge2 != null) {
                    textBadge2.setText(type2);
                }
            }
            // Cleared first so that an item without parents shows nothing on this line.
            this.subtitle.setText("");
            String str = null;
            List<Content> parents = item.getParents();
            if (parents != null && !parents.isEmpty()) {
                if (item.getParents() != null) {
                    // The episode number comes from an episode parent when there is one, otherwise
                    // from the list item's content. A season titled "Season 2" with episode 5
                    // gives "Season 2, Episode 5".
                    Content season = item.findParentByType("season");
                    Content episode = item.findParentByType("episode");
                    if (episode != null) {
                        str = (season != null ? season.getTitle() : null) + ", Episode " + episode.getEpisodeNumber();
                    } else {
                        String title = season != null ? season.getTitle() : null;
                        ListItem listItem = item.getListItem();
                        Content content = listItem != null ? listItem.getContent() : null;
                        str = title + ", Episode " + (content != null ? content.getEpisodeNumber() : null);
                    }
                }
                this.subtitle.setText(str);
            }
            String formattedSubtitle = ItemTextKt.itemSubtitle(item);
            // The text from itemSubtitle is used when it is non-empty; otherwise the item's own
            // subtitle is used.
            if (formattedSubtitle != null && formattedSubtitle.length() != 0) {
                setSubtitle(ItemTextKt.itemSubtitle(item));
            } else {
                setSubtitle(item.getSubtitle());
            }
            setDescription(item.getDescription());
            CharSequence text = this.subtitle.getText();
            // Each subtitle view is VISIBLE when it has text and GONE when it is empty, so an
            // empty line takes no space.
            this.subtitle.setVisibility((text == null || text.length() == 0) ^ true ? 0 : 8);
            View textSubtitle = getTextSubtitle();
            if (textSubtitle != null) {
                TextView textSubtitle2 = getTextSubtitle();
                if (textSubtitle2 != null) {
                    charSequence = textSubtitle2.getText();
                }
                textSubtitle.setVisibility((charSequence == null || charSequence.length() == 0) ^ true ? 0 : 8);
            }
        }
    }
}
