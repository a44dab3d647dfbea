/*
 * Shows a horizontal row of action buttons with a count label, and picks each button's icon from
 * the current favorite or rating state. The constructor inflates the layout into this view and
 * keeps the container and count view it finds there. The item, the listener and both state
 * managers are set from outside. Both managers must be set before setActionIcon is called for
 * FAVORITE or LIKE, because their getters throw while the field is still null.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.page.ActionsListener;
import app.playback.ContentRatingsViewModel;
import app.playback.FavoritesViewModel;


import org.zenvarix.model.ActionItem;
import org.zenvarix.model.ActionType;
import kotlin.jvm.internal.Intrinsics;

public final class ActionButtonsView extends ComponentLinearLayout {
    public static final int STABILITY;

    public final ViewGroup container;

    public final TextView countView;
    public ActionItem actionItem;
    public ContentRatingsViewModel ratingsManager;
    public FavoritesViewModel favoritesManager;
    public ActionsListener listener;

    static {
        STABILITY = 0;
    }

    /**
     * The layout is inflated into this view itself, so the container and count view can only be
     * found after the inflate call. Orientation 0 lays the children out horizontally.
     */
    public ActionButtonsView(Context context) {
        super(context, null, 0, 1);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, 2131558646, this);
        setOrientation(0);
        View findViewById = findViewById(2131362229);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.container = (ViewGroup) findViewById;
        View findViewById2 = findViewById(2131362678);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.countView = (TextView) findViewById2;
    }

    /**
     * The image is chosen by comparing z with the stored state for the id str. With z false the
     * icon follows the state; with z true it shows the opposite, so isFavorite true with z true
     * gives the same image as isFavorite false with z false. SHARE gets one fixed image, and any
     * other type leaves the button unchanged.
     */
    public final void setActionIcon(ActionType actionType, String str, ImageButton imageButton, boolean z) {
        if (actionType == ActionType.FAVORITE) {
            boolean isFavorite = getFavoritesManager().isFavorite(str);
            if (z != isFavorite) {
                imageButton.setImageResource(2131230858);
            } else {
                imageButton.setImageResource(2131230857);
            }
        } else if (actionType == ActionType.LIKE) {
            boolean isRated = getRatingsManager().isRated(str);
            if (z != isRated) {
                imageButton.setImageResource(2131230860);
            } else {
                imageButton.setImageResource(2131230859);
            }
        } else if (actionType == ActionType.SHARE) {
            imageButton.setImageResource(2131230864);
        }
    }

    public final ActionItem getActionItem() {
        return this.actionItem;
    }

    /**
     * Throws through the Kotlin runtime instead of returning null when setFavoritesManager has not
     * been called yet.
     */
    public final FavoritesViewModel getFavoritesManager() {
        FavoritesViewModel favoritesViewModel = this.favoritesManager;
        if (favoritesViewModel != null) {
            return favoritesViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("favoritesManager");
        throw null;
    }

    public final ActionsListener getListener() {
        return this.listener;
    }

    /**
     * Follows the same rule as the favorites getter: it fails until setRatingsManager has supplied
     * a value.
     */
    public final ContentRatingsViewModel getRatingsManager() {
        ContentRatingsViewModel contentRatingsViewModel = this.ratingsManager;
        if (contentRatingsViewModel != null) {
            return contentRatingsViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ratingsManager");
        throw null;
    }

    public final void setActionItem(ActionItem actionItem) {
        this.actionItem = actionItem;
    }

    public final void setFavoritesManager(FavoritesViewModel favoritesViewModel) {
        Intrinsics.checkNotNullParameter(favoritesViewModel, "<set-?>");
        this.favoritesManager = favoritesViewModel;
    }

    public final void setListener(ActionsListener actionsListener) {
        this.listener = actionsListener;
    }

    public final void setRatingsManager(ContentRatingsViewModel contentRatingsViewModel) {
        Intrinsics.checkNotNullParameter(contentRatingsViewModel, "<set-?>");
        this.ratingsManager = contentRatingsViewModel;
    }
}
