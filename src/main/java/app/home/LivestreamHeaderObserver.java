package app.home;

import android.view.View;
import androidx.lifecycle.Observer;
import java.util.Collections;
import java.util.List;
import org.zenvarix.R;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.zenvarix.model.ListItem;
import org.zenvarix.view.LivestreamHeaderItemView;

/**
 * Fills the tabs screen's livestream header from the live items now on air: the item of the
 * default channel, or the first live item when none matches. The header gets the item's play
 * action, its main image, its logo (or its title when it has no logo), its title as subtitle and
 * the "ON AIR" badge.
 */
public final class LivestreamHeaderObserver implements Observer<List<ListItem>> {
    private final View root;
    private final ItemsTabsFragment fragment;

    public LivestreamHeaderObserver(View root, ItemsTabsFragment fragment) {
        this.root = root;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<ListItem> liveItems) {
        LivestreamHeaderItemView header = root.findViewById(R.id.livestreamHeader);
        if (header == null || liveItems == null || liveItems.isEmpty()) {
            return;
        }
        String channel = fragment.getSettings() != null ? fragment.getSettings().getDefaultChannel() : null;
        ListItem chosen = null;
        for (ListItem listItem : liveItems) {
            if (channel != null && channel.equals(listItem.getChannel())) {
                chosen = listItem;
                break;
            }
        }
        // Fall back to the first live stream when none matches the channel.
        if (chosen == null) {
            chosen = liveItems.get(0);
        }
        Item item = chosen.toItem(null, null, null, null, null, null);
        header.setPlayListener(new ItemActionListener(0, fragment, item));
        header.bindListeners();

        Image main = Image.Companion.findPreferred(item.getPrimaryItemImage(), header.getMainImageTypes(), item.getImages());
        String mainUrl = main != null ? main.url(Image.ImageSize.Large) : null;
        if (mainUrl != null) {
            header.loadImageMain(mainUrl);
        }
        Image logo = Image.Companion.findPreferred("logo", Collections.emptyList(), item.getImages());
        String logoUrl = logo != null ? logo.url(Image.ImageSize.Large) : null;
        // A logo image replaces the text title.
        if (logoUrl != null) {
            header.loadImageLogo(logoUrl);
            setVisibility(header.getImageLogo(), View.VISIBLE);
            setVisibility(header.getTextTitle(), View.GONE);
        } else {
            setVisibility(header.getImageLogo(), View.GONE);
            setVisibility(header.getTextTitle(), View.VISIBLE);
            if (header.getTextTitle() != null) {
                header.getTextTitle().setText(item.getTitle());
            }
        }
        if (header.getTextSubtitle() != null) {
            header.getTextSubtitle().setText(item.getTitle());
        }
        if (header.getTextBadge() != null) {
            header.getTextBadge().setVisibility(View.VISIBLE);
            header.getTextBadge().setText("ON AIR");
        }
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
