/*
 * Card for one social link, built in code from a layout and stacked vertically. On bind it picks
 * an icon from the item's title and puts it on the icon view. bindListeners makes a tap on the
 * icon run the card's own listener.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;

import org.zenvarix.R;
import org.zenvarix.model.Item;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.content.res.AppCompatResources;

public final class SocialLinkView extends ItemCardView {

    /**
     * Looked up once in the constructor after inflation; its concrete type decides how the icon is
     * applied.
     */
    public final View iconView;

    public SocialLinkView(Context context) {
        super(context, null, 0);
        View.inflate(context, R.layout.social_link_card_view, this);
        findViews();
        View findViewById = findViewById(R.id.icon);
        this.iconView = findViewById;
        setOrientation(1);
    }

    @Override
    public final void bindItem() {
        Number num;
        super.bindItem();
        Item item = getItem();
        String title = item != null ? item.getTitle() : null;
        if (title != null) {
            // Lowercased with Locale.ROOT, so matching ignores case and the device locale; any
            // title outside these five leaves num null.
            switch (title.toLowerCase(Locale.ROOT)) {
                case "email": num = Integer.valueOf(2131231520); break;
                case "facebook": num = Integer.valueOf(2131231521); break;
                case "instagram": num = Integer.valueOf(2131231522); break;
                case "twitter": num = Integer.valueOf(2131231523); break;
                case "youtube": num = Integer.valueOf(2131231524); break;
                default: num = null;
            }
        } else {
            num = null;
        }
        // With no match, the icon view keeps whatever drawable it already had.
        if (num != null) {
            int intValue = num.intValue();
            View view = this.iconView;
            // An icon view that is neither a MaterialButton nor an AppCompatImageView gets no
            // drawable.
            if (view instanceof MaterialButton) {
                ((MaterialButton) view).setIcon(AppCompatResources.getDrawable(getContext(), intValue));
            } else if (view instanceof AppCompatImageView) {
                ((AppCompatImageView) view).setImageDrawable(AppCompatResources.getDrawable(getContext(), intValue));
            }
        }
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        this.iconView.setOnClickListener(getListener());
    }
}
