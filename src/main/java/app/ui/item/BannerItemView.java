/*
 * Banner card that shows an Item's tag as a title line, its subtitle, a main image sized from the
 * chosen image's ratio, and a button for the first action of the item's list entry. The
 * constructor inflates item_banner and looks up the title and button. bindItem runs the base card
 * binding first and then applies these extras. Image choice goes through
 * Image.Companion.findPreferred with the preferred type and the ordered list of accepted types
 * from the getters.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import kotlin.collections.CollectionsKt;


import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.zenvarix.R;
import org.zenvarix.model.Action;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.zenvarix.model.ListItem;
import kotlin.jvm.internal.Intrinsics;


public final class BannerItemView extends ItemCardView {
    /**
     * Accepted image types in order, handed to findPreferred together with the preferred type;
     * setMainImageTypes replaces the whole list.
     */
    public List mainImageTypes = CollectionsKt.listOf(new String[]{"banner-portrait", "banner", "content", "content-alternate", "content-branded"});
    public final String mainImagePreferredType = "banner-portrait";
    public final TextView titleView;
    public final Button actionButton;

    @Override
    public List<String> getMainImageTypes() {
        return this.mainImageTypes;
    }

    @Override
    public void setMainImageTypes(List<String> list) {
        this.mainImageTypes = list;
    }

    @Override
    public String getMainImagePreferredPrimaryType() {
        return this.mainImagePreferredType;
    }

    public final boolean getForceLandscape() {
        return false;
    }

    @Override
    public final void setSubtitle(String str) {
        super.setSubtitle(str);
        // A null or empty subtitle hides its view with GONE (8), and any other text shows it with
        // VISIBLE (0); the base setter runs first either way.
        if (str == null || str.length() == 0) {
            View textSubtitle = getTextSubtitle();
            textSubtitle.setVisibility(8);
        } else {
            View textSubtitle2 = getTextSubtitle();
            textSubtitle2.setVisibility(0);
        }
    }

    @Override
    public final void bindItem() {
        // Base binding runs first, so anything below that touches the same views takes effect
        // after it.
        super.bindItem();
        Item item = getItem();
        // With no item, none of the banner extras are touched and the views keep their earlier
        // state.
        if (item != null) {
            ListItem listItem = item.getListItem();
            String str = listItem != null ? listItem.getTag() : null;
            // A null or empty tag hides the title line; otherwise the tag becomes its text.
            if (str == null || Intrinsics.areEqual(str, "")) {
                this.titleView.setVisibility(8);
            } else {
                this.titleView.setVisibility(0);
                this.titleView.setText(str);
            }
            setSubtitle(item.getSubtitle());
            List<String> mainImageTypes = getMainImageTypes();
            List images = item.getImages();
            String mainImagePreferredPrimaryType = getMainImagePreferredPrimaryType();
            // A null result, a missing ratio or a ratio of 0 or less leaves the image's aspect
            // ratio unchanged.
            Image findPreferred = Image.Companion.findPreferred(mainImagePreferredPrimaryType, mainImageTypes, images);
            if (findPreferred != null) {
                Number ratio = findPreferred.ratio();
                if (ratio != null) {
                    double doubleValue = ratio.doubleValue();
                    if (doubleValue > 0.0d) {
                        // Very tall images are capped so the banner does not grow too high
                        double max = Math.max(doubleValue, 0.7d);
                        SimpleDraweeView imageMain = getImageMain();
                        if (imageMain != null) {
                            // Ratios below 0.7 are raised to 0.7 before inverting: ratio 0.5 gives
                            // 1/0.7 ≈ 1.43, and ratio 2.0 gives 0.5.
                            imageMain.setAspectRatio((float) (1.0d / max));
                        }
                    }
                }
            }
            ListItem listItem2 = item.getListItem();
            List<Action> actions;
            Action action;
            String label;
            // Only the first action's label is read; a missing list entry, action list, first
            // action or label hides the button.
            if (listItem2 != null && (actions = listItem2.getActions()) != null
                    && (action = (Action) CollectionsKt.firstOrNull(actions)) != null) {
                label = action.getLabel();
            } else {
                label = null;
            }
            Button button2 = this.actionButton;
            if (label != null) {
                // Reads the first action again for the text; label is non-null here, so the null
                // branch is not taken.
                Action action2 = (Action) CollectionsKt.firstOrNull(item.getListItem().getActions());
                button2.setText(action2 != null ? action2.getLabel() : null);
                button2.setVisibility(0);
                // The button reuses the card's listener from getListener.
                button2.setOnClickListener(getListener());
            } else {
                // INVISIBLE (4) rather than GONE, so the button keeps its space in the layout.
                button2.setVisibility(4);
            }
        }
    }

    public BannerItemView(Context context) {
        super(context, null, 0);
        // findViews and the lookups below need the children inflated here, so the inflate must
        // come first.
        View.inflate(context, R.layout.item_banner, this);
        findViews();
        View findViewById = findViewById(R.id.title);
        this.titleView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.action);
        this.actionButton = (Button) findViewById2;
        CardView cardView = (CardView) findViewById(R.id.card);
        this.actionButton.setSelected(true);
        setOrientation(1);
    }
}
