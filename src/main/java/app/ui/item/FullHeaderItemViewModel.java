/*
 * Epoxy model that creates and updates a FullHeaderItemView for one item. The item, the playing,
 * liked and favourite flags, and the click listeners are public fields. The controller compares
 * models with equals and hashCode. When binding against a previous model of the same class, f
 * writes only the fields that differ; otherwise resetView writes every property. g builds the view
 * in code and sets its image types and focus point before returning it, and o sets every listener
 * on the view to null.
 */
package app.ui.item;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.drawee.drawable.ScaleMode;
import app.drawee.drawable.ScaleModes;
import app.drawee.drawable.ScalingDrawable;
import app.drawee.hierarchy.ImageHierarchy;
import app.drawee.view.DraweeViewBase;
import app.page.ActionsListener;
import app.util.ListUtils;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import org.zenvarix.model.Item;
import kotlin.jvm.internal.Intrinsics;

public final class FullHeaderItemViewModel extends EpoxyModel implements GeneratedModel {
    public boolean isFavorite;
    public boolean isLiked;
    /**
     * itemListener, listener and openShowListener count in equals, hashCode and f only by whether
     * they are null. Swapping one non-null listener for another therefore is not seen as a change
     * and is not pushed to a view updated through f. playListener, by contrast, is compared with
     * its own equals.
     */
    public ActionsListener itemListener;
    public View.OnClickListener listener;
    public View.OnClickListener openShowListener;
    public View.OnClickListener playListener;
    public Item item;
    /**
     * May be null; equals, hashCode and f all treat it null-safely, and null is passed through to
     * updatePlaying as is.
     */
    public Boolean isPlaying;

    @Override
    public final void a(View view, int position) {
        // The cast throws ClassCastException if a view of another class is given; the position and
        // the message are then passed to p.
        FullHeaderItemView view2 = (FullHeaderItemView) view;
        p(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int i, View view) {
        FullHeaderItemView fullHeaderItemView = (FullHeaderItemView) view;
        // After p, calls afterPropsSet on the view, once the properties have been written.
        p(i, "The model was changed during the bind call.");
        fullHeaderItemView.afterPropsSet();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        controller.addInternal(this);
        addWithDebugValidation(controller);
    }

    @Override
    public final void e(View view) {
        FullHeaderItemView view2 = (FullHeaderItemView) view;
        // Bind with no previous model: every property goes through resetView.
        resetView(view2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FullHeaderItemViewModel)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        FullHeaderItemViewModel other = (FullHeaderItemViewModel) obj;
        other.getClass();
        if (isFavorite != other.isFavorite || isLiked != other.isLiked) {
            return false;
        }
        if ((itemListener == null) != (other.itemListener == null)) {
            return false;
        }
        View.OnClickListener onClickListener = playListener;
        if (onClickListener != null) {
            if (!onClickListener.equals(other.playListener)) {
                return false;
            }
        } else if (other.playListener != null) {
            return false;
        }
        Item item = this.item;
        Item item2 = other.item;
        if (item != null) {
            if (!item.equals(item2)) {
                return false;
            }
        } else if (item2 != null) {
            return false;
        }
        Boolean playing = isPlaying;
        Boolean playing2 = other.isPlaying;
        if (playing != null ? !playing.equals(playing2) : playing2 != null) {
            return false;
        }
        if ((this.listener == null) != (other.listener == null)) {
            return false;
        }
        return (openShowListener == null) == (other.openShowListener == null);
    }

    @Override
    public final void f(EpoxyModel epoxyModel, View view) {
        FullHeaderItemView view2 = (FullHeaderItemView) view;
        if (!(epoxyModel instanceof FullHeaderItemViewModel)) {
            resetView(view2);
            return;
        }
        FullHeaderItemViewModel fullHeaderItemViewModel = (FullHeaderItemViewModel) epoxyModel;
        if ((itemListener == null) != (fullHeaderItemViewModel.itemListener == null)) {
            view2.setItemListener(itemListener);
        }
        if ((openShowListener == null) != (fullHeaderItemViewModel.openShowListener == null)) {
            view2.setOpenShowListener(openShowListener);
        }
        Item item2 = item;
        if (item2 != null ? !item2.equals(fullHeaderItemViewModel.item) : fullHeaderItemViewModel.item != null) {
            view2.updateItem(item);
        }
        Boolean playing = isPlaying;
        if (playing != null ? !playing.equals(fullHeaderItemViewModel.isPlaying) : fullHeaderItemViewModel.isPlaying != null) {
            view2.updatePlaying(isPlaying);
        }
        if (isLiked != fullHeaderItemViewModel.isLiked) {
            view2.liked = isLiked;
            view2.updateLikeButton(false);
        }
        View.OnClickListener onClickListener = playListener;
        if (onClickListener != null ? !onClickListener.equals(fullHeaderItemViewModel.playListener) : fullHeaderItemViewModel.playListener != null) {
            view2.setPlayListener(playListener);
        }
        if ((listener == null) != (fullHeaderItemViewModel.listener == null)) {
            view2.setListener(listener);
        }
        if (isFavorite != fullHeaderItemViewModel.isFavorite) {
            view2.favorite = isFavorite;
            view2.updateFavoriteButton(false);
        }
    }

    @Override
    public final View g(RecyclerView view) {
        Context context = view.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        ImageHierarchy focusHierarchy = null;
        FullHeaderItemView headerItemView = new FullHeaderItemView(context, null, 0, 0);
        headerItemView.resizeBasedOnImageEnabled = true;
        headerItemView.mainImageTypes = ListUtils.listOf(new String[]{"content-portrait", "content", "content-alternate", "content-branded", "category"});
        headerItemView.logoImageTypes = ListUtils.singletonList("logo");
        View.inflate(context, 2131558620, headerItemView);
        headerItemView.bindViews();
        DraweeViewBase imageMain = headerItemView.getImageMain();
        ImageHierarchy hierarchy;
        ScaleMode scaleMode;
        // The scale mode is read only when the hierarchy's actual image drawable is a
        // ScalingDrawable; otherwise it stays null and no focus point is set.
        if (imageMain != null && (hierarchy = (ImageHierarchy) imageMain.getHierarchy()) != null
                && hierarchy.getActualImageDrawable() instanceof ScalingDrawable) {
            scaleMode = hierarchy.getScalingDrawable().scaleMode;
        } else {
            scaleMode = null;
        }
        // Keep the top of the main image in view when it is focus-cropped
        if (Intrinsics.areEqual(scaleMode, ScaleModes.FOCUS_CROP)) {
            DraweeViewBase imageMain2 = headerItemView.getImageMain();
            if (imageMain2 != null) {
                focusHierarchy = (ImageHierarchy) imageMain2.getHierarchy();
            }
            if (focusHierarchy != null) {
                PointF focusPoint = new PointF(0.5F, 0.0F);
                focusHierarchy.getScalingDrawable().setFocusPoint(focusPoint);
            }
        }
        headerItemView.setOrientation(1);
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        headerItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return headerItemView;
    }

    @Override
    public final int h() {
        // Always throws UnsupportedOperationException; this model's view comes from g, not from a
        // layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields as equals, in the same form. Several of the multipliers fold
        // repeated 31 steps together: 961 is 31 squared and 923521 is 31 to the fourth.
        int hashCode = (((super.hashCode() * -196513505 + (isFavorite ? 1 : 0)) * 31 + (isLiked ? 1 : 0)) * 961 + (itemListener != null ? 1 : 0)) * 31;
        hashCode = (hashCode + (playListener != null ? playListener.hashCode() : 0)) * 31;
        hashCode = (hashCode + (item != null ? item.hashCode() : 0)) * 31;
        return (((hashCode + (isPlaying != null ? isPlaying.hashCode() : 0)) * -196513505 + (listener != null ? 1 : 0)) * 923521
                + (openShowListener != null ? 1 : 0)) * 31;
    }

    @Override
    public final int i(int i) {
        return i;
    }

    @Override
    public final int j() {
        return 0;
    }

    @Override
    public final EpoxyModel id(long j) {
        // Returns this, typed as EpoxyModel, so id can be chained.
        super.id(j);
        return this;
    }

    @Override
    public final void o(View view) {
        FullHeaderItemView view2 = (FullHeaderItemView) view;
        view2.setItemLogoListener(null);
        view2.setItemListener(null);
        view2.setPlayListener(null);
        view2.setListener(null);
        view2.setMoreListener(null);
        view2.setDeleteListener(null);
        view2.setVisibleListener(null);
        view2.setOpenShowListener(null);
        view2.setExploreListener(null);
    }

    /**
     * Writes every property the view exposes. Model fields are copied across, and properties this
     * model has no field for (title, subtitle, description, image URLs, colour, badge text, index,
     * my-list state and the extra listeners) are set to null, false or 0. This also sets
     * resizeBasedOnImageEnabled to false.
     */
    public final void resetView(FullHeaderItemView view2) {
        view2.setItemListener(itemListener);
        view2.resizeBasedOnImageEnabled = false;
        view2.setDescription(null);
        view2.inMyList = false;
        // updateMyListButton, updateLikeButton and updateFavoriteButton each run after the flag
        // they follow has been written, so they see the new value.
        view2.updateMyListButton(false);
        view2.setSubtitle(null);
        view2.setExploreListener(null);
        view2.setMainImageUrl(null);
        view2.setOpenShowListener(openShowListener);
        view2.setItemLogoListener(null);
        view2.updateItem(item);
        view2.updatePlaying(isPlaying);
        view2.liked = isLiked;
        view2.updateLikeButton(false);
        view2.index = 0;
        view2.setDeleteListener(null);
        view2.setLogoImageUrl(null);
        view2.setVisibleListener(null);
        view2.setTitle(null);
        view2.setPlayListener(playListener);
        view2.setMoreListener(null);
        view2.setColor(null);
        view2.setListener(listener);
        TextView textBadge = view2.getTextBadge();
        if (textBadge != null) {
            textBadge.setText(null);
        }
        view2.favorite = isFavorite;
        view2.updateFavoriteButton(false);
    }

    @Override
    public final String toString() {
        return "FullHeaderItemViewModel_{isResizeBasedOnImageEnabled_Boolean=false, itemLogoListener_ItemLogoListener=null, category_String=null, categoryColor_String=null, isFavorite_Boolean=" + isFavorite + ", isLiked_Boolean=" + isLiked + ", isInMyList_Boolean=false, itemListener_ItemListener=" + itemListener + ", playListener_OnClickListener=" + playListener + ", item_Item=" + item + ", isPlaying_Boolean=" + isPlaying + ", index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=" + listener + ", moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener=" + openShowListener + ", exploreListener_OnClickListener=null}" + super.toString();
    }
}
