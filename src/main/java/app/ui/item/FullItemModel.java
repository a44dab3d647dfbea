/*
 * Epoxy model for one FullItemView row. It keeps an item, a playing flag, a badge style and click
 * or visibility listeners in public fields, builds its view in code, and pushes that state onto
 * the view. A bind with no previous model goes through applyState, while a bind against a previous
 * model of the same class calls only the setters whose compared values differ. equals, hashCode
 * and that diff bind share one rule: badge, play listener, item and isPlaying are compared by
 * value, and the other four listeners only by whether they are null.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import org.zenvarix.model.Item;
import kotlin.jvm.internal.Intrinsics;

public final class FullItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * All fields start null. isPlaying is a Boolean, so null is a third state that reaches
     * setPlayingState unchanged.
     */
    public BadgeStyle badge;
    public View.OnClickListener listener;
    public View.OnClickListener moreListener;
    public View.OnClickListener openShowListener;
    public View.OnClickListener playListener;
    public Boolean isPlaying = null;
    public Item item = null;
    public OnItemVisibleListener visibleListener = null;

    public FullItemModel() {
        this.badge = null;
        this.playListener = null;
        this.listener = null;
        this.moreListener = null;
        this.openShowListener = null;
    }

    /**
     * Passes the position and a message about changes made between adding and binding on to p.
     */
    @Override // com.airbnb.epoxy.GeneratedModel
    public final void a(View view, int position) {
        p(position, "The model was changed between being added to the controller and being bound.");
    }

    /**
     * Casts to FullItemView, so this model must only be bound to views that g builds. After the
     * call to p, the view's bindListeners() runs.
     */
    @Override // com.airbnb.epoxy.GeneratedModel
    public final void b(int position, View view) {
        FullItemView fullItemView = (FullItemView) view;
        p(position, "The model was changed during the bind call.");
        fullItemView.bindListeners();
    }

    /**
     * Adds this model to the controller through addInternal first, then calls d with the same
     * controller.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final void c(EpoxyController controller) {
        controller.addInternal(this);
        d(controller);
    }

    /**
     * Bind with no previous model: every property goes through applyState.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final void e(View view) {
        applyState((FullItemView) view);
    }

    /**
     * Listeners other than playListener count only by presence. Two models holding different
     * non-null click listeners are still equal when everything else matches, but a different
     * playListener instance makes them unequal unless that listener's equals says otherwise.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FullItemModel) || !super.equals(obj)) {
            return false;
        }
        FullItemModel fullItemModel = (FullItemModel) obj;
        fullItemModel.getClass();
        BadgeStyle badgeStyle = this.badge;
        if (badgeStyle == null ? fullItemModel.badge != null : !badgeStyle.equals(fullItemModel.badge)) {
            return false;
        }
        View.OnClickListener onClickListener = this.playListener;
        if (onClickListener == null ? fullItemModel.playListener != null : !onClickListener.equals(fullItemModel.playListener)) {
            return false;
        }
        Item item = this.item;
        if (item == null ? fullItemModel.item != null : !item.equals(fullItemModel.item)) {
            return false;
        }
        Boolean bool = this.isPlaying;
        if (bool == null ? fullItemModel.isPlaying != null : !bool.equals(fullItemModel.isPlaying)) {
            return false;
        }
        if ((this.listener == null) != (fullItemModel.listener == null) || (this.moreListener == null) != (fullItemModel.moreListener == null) || (this.visibleListener == null) != (fullItemModel.visibleListener == null) || (this.openShowListener == null) != (fullItemModel.openShowListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Diff bind against the model the view showed before. A previous model of another class gets a
     * full applyState. Otherwise each property is compared as in equals, and only the changed ones
     * are pushed: if only isPlaying went from false to true, just setPlayingState(true) runs. A
     * new non-null listener replacing an old non-null one is not pushed, because only presence is
     * compared.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final void f(EpoxyModel epoxyModel, View view) {
        FullItemView fullItemView = (FullItemView) view;
        if (!(epoxyModel instanceof FullItemModel)) {
            applyState(fullItemView);
            return;
        }
        FullItemModel fullItemModel = (FullItemModel) epoxyModel;
        Item item = this.item;
        if (item == null ? fullItemModel.item != null : !item.equals(fullItemModel.item)) {
            fullItemView.updateItem(this.item);
        }
        Boolean bool = this.isPlaying;
        if (bool == null ? fullItemModel.isPlaying != null : !bool.equals(fullItemModel.isPlaying)) {
            fullItemView.setPlayingState(this.isPlaying);
        }
        if ((this.visibleListener == null) != (fullItemModel.visibleListener == null)) {
            fullItemView.setVisibleListener(this.visibleListener);
        }
        BadgeStyle badgeStyle = this.badge;
        if (badgeStyle == null ? fullItemModel.badge != null : !badgeStyle.equals(fullItemModel.badge)) {
            fullItemView.setBadgeStyle(this.badge);
        }
        View.OnClickListener onClickListener = this.playListener;
        if (onClickListener == null ? fullItemModel.playListener != null : !onClickListener.equals(fullItemModel.playListener)) {
            fullItemView.setPlayListener(this.playListener);
        }
        if ((this.moreListener == null) != (fullItemModel.moreListener == null)) {
            fullItemView.setMoreListener(this.moreListener);
        }
        if ((this.listener == null) != (fullItemModel.listener == null)) {
            fullItemView.setListener(this.listener);
        }
        if ((this.openShowListener == null) != (fullItemModel.openShowListener == null)) {
            fullItemView.setOpenShowListener(this.openShowListener);
        }
    }

    /**
     * Builds the view in code each time one is needed: construct it, inflate its children into it,
     * look up views, then set orientation and size.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final View g(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        // Fails fast on a null context before the context reaches the view constructor.
        Intrinsics.checkNotNullParameter(context, "context");
        FullItemView fullItemView = new FullItemView(context, null, 0);
        View.inflate(context, 2131558616, fullItemView);
        // Called only after inflation has added the children to the view.
        fullItemView.findViews();
        fullItemView.setOrientation(1);
        // Full parent width and content height (MATCH_PARENT by WRAP_CONTENT).
        fullItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return fullItemView;
    }

    /**
     * Any caller asking this model for a layout gets an exception, because its views come from g.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final int h() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Hashes the same fields equals compares: value hashes for badge, play listener, item and
     * isPlaying, and only 0 or 1 for the presence of each other listener. Models that are equal
     * therefore hash alike. Int overflow simply wraps.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final int hashCode() {
        int hash = ((super.hashCode() * 28629151) + (this.badge != null ? this.badge.hashCode() : 0)) * 31;
        int hash2 = (hash + (this.playListener != null ? this.playListener.hashCode() : 0)) * 31;
        int hash3 = (hash2 + (this.item != null ? this.item.hashCode() : 0)) * 31;
        return (((((hash3 + (this.isPlaying != null ? this.isPlaying.hashCode() : 0)) * (-196513505) + (this.listener != null ? 1 : 0)) * 31 + (this.moreListener != null ? 1 : 0)) * 961 + (this.visibleListener != null ? 1 : 0)) * 31 + (this.openShowListener != null ? 1 : 0)) * 31;
    }

    /**
     * Returns its argument unchanged; with a span count of 3 the result is 3.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final int i(int spanCount) {
        return spanCount;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int j() {
        return 0;
    }

    /**
     * Passes the id to the superclass and returns this so calls can chain.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel k(long id) {
        super.k(id);
        return this;
    }

    /**
     * Detaches every listener slot on the view, including the delete and explore listeners this
     * model never sets, so the view keeps none of this row's callbacks after o runs.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final void o(View view) {
        FullItemView fullItemView = (FullItemView) view;
        fullItemView.setPlayListener(null);
        fullItemView.setListener(null);
        fullItemView.setMoreListener(null);
        fullItemView.setDeleteListener(null);
        fullItemView.setVisibleListener(null);
        fullItemView.setOpenShowListener(null);
        fullItemView.setExploreListener(null);
    }

    /**
     * Full bind. Item, playing state, badge, visibility listener and the four click listeners come
     * from the fields. Index, title, subtitle, description, both images, tint, and the delete and
     * explore listeners are set to 0 or null on every call.
     */
    public final void applyState(FullItemView fullItemView) {
        fullItemView.updateItem(this.item);
        fullItemView.setPlayingState(this.isPlaying);
        fullItemView.index = 0;
        fullItemView.setDescription(null);
        fullItemView.setTitle(null);
        fullItemView.setDeleteListener(null);
        fullItemView.loadImageLogo(null);
        fullItemView.setVisibleListener(this.visibleListener);
        fullItemView.setBadgeStyle(this.badge);
        fullItemView.setSubtitle(null);
        fullItemView.setPlayListener(this.playListener);
        fullItemView.setMoreListener(this.moreListener);
        fullItemView.applyTintColor(null);
        fullItemView.setListener(this.listener);
        fullItemView.setExploreListener(null);
        fullItemView.loadImageMain(null);
        fullItemView.setOpenShowListener(this.openShowListener);
    }

    /**
     * Prints the properties applyState fixes to 0 or null as those constants, so the text lists
     * them even though no field backs them.
     */
    @Override
    public final String toString() {
        return "FullItemViewModel_{badge_BadgeStyle=" + this.badge + ", playListener_OnClickListener=" + this.playListener + ", item_Item=" + this.item + ", isPlaying_Boolean=" + this.isPlaying + ", index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=" + this.listener + ", moreListener_OnClickListener=" + this.moreListener + ", deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=" + this.visibleListener + ", openShowListener_OnClickListener=" + this.openShowListener + ", exploreListener_OnClickListener=null}" + super.toString();
    }
}
