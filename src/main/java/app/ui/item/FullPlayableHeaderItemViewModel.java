/*
 * Model holding the display state for one FullPlayableHeaderItemView. g builds the view, e applies
 * every field through applyToView, and f, given the previously bound model, pushes only the fields
 * that differ. equals and hashCode cover the same fields. For itemListener and openShowListener
 * only null versus non-null counts, so replacing one non-null listener with another neither makes
 * two models unequal nor reaches the view through f. o sets every listener on the view to null.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.page.ItemListener;
import org.zenvarix.model.Item;

public final class FullPlayableHeaderItemViewModel extends com.airbnb.epoxy.E_2 implements com.airbnb.epoxy.K_2 {

    /**
     * Drives the play button's visibility, both in applyToView and in f.
     */
    public boolean isDownloadable = false;

    /**
     * Copied into the view's download fields, after which updateDownloadState is called.
     */
    public boolean isDownloaded = false;

    public float downloadProgress = 0f;

    public boolean isFavorite = false;

    public boolean isLiked = false;

    public boolean isInMyList = false;

    /**
     * For itemListener and openShowListener, only presence takes part in equals, hashCode and f.
     */
    public ItemListener itemListener = null;

    public View.OnClickListener playListener = null;

    public Item item;

    /**
     * Boxed, so null is a distinct value: null equals only null when models are compared.
     */
    public Boolean isPlaying;


    public View.OnClickListener openShowListener = null;


    @Override
    public final void a(View view, int position) {
        p(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, View view) {
        ItemCardView itemView = (FullPlayableHeaderItemView) view;
        p(position, "The model was changed during the bind call.");
        // onBound is called only after p has run with the during-bind message.
        itemView.onBound();
    }

    @Override
    public final void c(com.airbnb.epoxy.x_2 controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final void e(View view) {
        applyToView((FullPlayableHeaderItemView) view);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FullPlayableHeaderItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FullPlayableHeaderItemViewModel that = (FullPlayableHeaderItemViewModel) o;
        if (isDownloadable != that.isDownloadable) {
            return false;
        }
        if (isDownloaded != that.isDownloaded) {
            return false;
        }
        if (Float.compare(that.downloadProgress, downloadProgress) != 0) {
            return false;
        }
        if (isFavorite != that.isFavorite) {
            return false;
        }
        if (isLiked != that.isLiked) {
            return false;
        }
        if (isInMyList != that.isInMyList) {
            return false;
        }
        // Presence-only check: two different non-null item listeners compare as equal here.
        if ((itemListener == null) != (that.itemListener == null)) {
            return false;
        }
        // playListener is compared by its own equals, so any new listener instance counts as a
        // change.
        if (playListener != null ? !playListener.equals(that.playListener) : that.playListener != null) {
            return false;
        }
        if (item != null ? !item.equals(that.item) : that.item != null) {
            return false;
        }
        if (isPlaying != null ? !isPlaying.equals(that.isPlaying) : that.isPlaying != null) {
            return false;
        }
        return (openShowListener == null) == (that.openShowListener == null);
    }

    @Override
    public final void f(com.airbnb.epoxy.E_2 previousModel, View view) {
        FullPlayableHeaderItemView itemView = (FullPlayableHeaderItemView) view;
        // A previous model of another type offers nothing to compare with, so every field is
        // applied.
        if (!(previousModel instanceof FullPlayableHeaderItemViewModel)) {
            applyToView(itemView);
        } else {
            FullPlayableHeaderItemViewModel that = (FullPlayableHeaderItemViewModel) previousModel;
            if (isDownloaded != that.isDownloaded) {
                itemView.isDownloaded = isDownloaded;
                itemView.updateDownloadState();
            }
            if ((itemListener == null) != (that.itemListener == null)) {
                itemView.setItemListener(itemListener);
            }
            // When isDownloaded and downloadProgress both change, updateDownloadState runs twice,
            // and the second call sees both new values. For example, progress going from 40 to 55
            // alone sets only downloadProgressPercent and reruns the update.
            if (Float.compare(that.downloadProgress, downloadProgress) != 0) {
                itemView.downloadProgressPercent = downloadProgress;
                itemView.updateDownloadState();
            }
            if (isInMyList != that.isInMyList) {
                itemView.isInMyList = isInMyList;
                itemView.updateMyListButton(false);
            }
            if (isDownloadable != that.isDownloadable) {
                // hideLiveSoonButtons in the view can later hide this button again, whatever
                // isDownloadable says.
                View button = itemView.playButton;
                if (button != null) {
                    button.setVisibility(isDownloadable ? View.VISIBLE : View.GONE);
                }
            }
            if ((openShowListener == null) != (that.openShowListener == null)) {
                itemView.setOpenShowListener(openShowListener);
            }
            // Driven by Item.equals, so an item that compares equal to the previous one is not
            // pushed again.
            if (item != null ? !item.equals(that.item) : that.item != null) {
                itemView.updateItem(item);
            }
            if (isPlaying != null ? !isPlaying.equals(that.isPlaying) : that.isPlaying != null) {
                itemView.updatePlaying(isPlaying);
            }
            if (isLiked != that.isLiked) {
                itemView.isLiked = isLiked;
                itemView.updateLikeButton(false);
            }
            if (playListener != null ? !playListener.equals(that.playListener) : that.playListener != null) {
                itemView.setPlayListener(playListener);
            }
            if (isFavorite != that.isFavorite) {
                itemView.isFavorite = isFavorite;
                itemView.updateFavoriteButton(false);
            }
        }
    }

    @Override
    public final View g(RecyclerView parent) {
        FullPlayableHeaderItemView view = new FullPlayableHeaderItemView(parent.getContext());
        // Full width with height fitted to content, matching the full span returned by i.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public final int h() {
        // The view always comes from g, so a layout resource id is never available.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Mirrors equals: each boolean adds 0 or 1, the float adds its raw bits only when
        // non-zero, and the two presence-only listeners add 0 or 1. Models that are equal
        // therefore hash alike.
        int result = ((super.hashCode() * 887503681 + (isDownloadable ? 1 : 0)) * 31 + (isDownloaded ? 1 : 0)) * 31;
        result = (((((result + (downloadProgress != 0.0F ? Float.floatToIntBits(downloadProgress) : 0)) * 29791
                + (isFavorite ? 1 : 0)) * 31 + (isLiked ? 1 : 0)) * 31 + (isInMyList ? 1 : 0)) * 31
                + (itemListener != null ? 1 : 0)) * 31;
        result = (result + (playListener != null ? playListener.hashCode() : 0)) * 31;
        result = (result + (item != null ? item.hashCode() : 0)) * 31;
        return ((result + (isPlaying != null ? isPlaying.hashCode() : 0)) * -505558625
                + (openShowListener != null ? 1 : 0)) * 31;
    }

    @Override
    public final int i(int spanCount) {
        // Returns the full span count so the header spans the whole grid row.
        return spanCount;
    }

    @Override
    public final int j() {
        return 0;
    }

    @Override
    public final com.airbnb.epoxy.E_2 k(long id) {
        super.k(id);
        return this;
    }

    @Override
    public final void o(View view) {
        FullPlayableHeaderItemView itemView = (FullPlayableHeaderItemView) view;
        // Each listener is cleared, including those applyToView always sets to null, so the view
        // keeps none of them after o.
        itemView.setItemListener(null);
        itemView.setPlayListener(null);
        itemView.setListener(null);
        itemView.setMoreListener(null);
        itemView.setDeleteListener(null);
        itemView.setVisibleListener(null);
        itemView.setOpenShowListener(null);
        itemView.setExploreListener(null);
    }

    /**
     * Binds the correct data to the view
     */
    public final void applyToView(FullPlayableHeaderItemView view) {

        // Values this model does not carry (date text, description, title, image urls, subtitle,
        // badge, color, index) are reset to null or 0, so a recycled view keeps nothing from an
        // earlier bind.
        TextView dateText = view.getTextDateAndDuration();
        if (dateText != null) {
            dateText.setText(null);
        }
        // updateDownloadState runs after each download field, and the second call is the one that
        // sees both new values.
        view.isDownloaded = isDownloaded;
        view.updateDownloadState();
        view.setItemListener(itemListener);
        view.downloadProgressPercent = downloadProgress;
        view.updateDownloadState();
        view.setDescription(null);
        view.isInMyList = isInMyList;
        view.updateMyListButton(false);
        view.setTitle(null);
        View button = view.playButton;
        if (button != null) {
            button.setVisibility(isDownloadable ? View.VISIBLE : View.GONE);
        }
        view.setExploreListener(null);
        view.setMainImageUrl(null);
        view.setOpenShowListener(openShowListener);
        // updateItem gets the possibly null item as is; the null handling is left to the view.
        view.updateItem(item);
        view.updatePlaying(isPlaying);
        view.isLiked = isLiked;
        view.updateLikeButton(false);
        view.index = 0;
        view.setDeleteListener(null);
        view.setLogoImageUrl(null);
        view.setVisibleListener(null);
        view.setSubtitle(null);
        view.setPlayListener(playListener);
        view.setMoreListener(null);
        view.setColor(null);
        view.setListener(null);
        TextView badgeText = view.getTextBadge();
        if (badgeText != null) {
            badgeText.setText(null);
        }
        view.isFavorite = isFavorite;
        // Favorite is applied last, after the flag field is set, in the same pattern as my-list
        // and like above.
        view.updateFavoriteButton(false);

    }

    @Override
    public final String toString() {
        return "FullPlayableHeaderItemViewModel_{date_String=null, isDownloadable_Boolean=" + isDownloadable
                + ", isDownloaded_Boolean=" + isDownloaded + ", downloadProgress_Float=" + downloadProgress
                + ", category_String=null, categoryColor_String=null, isFavorite_Boolean=" + isFavorite + ", isLiked_Boolean="
                + isLiked + ", isInMyList_Boolean=" + isInMyList + ", itemListener_ItemListener=" + itemListener
                + ", playListener_OnClickListener=" + playListener + ", item_Item=" + item + ", isPlaying_Boolean=" + isPlaying
                + ", index_Int=0, color_String=null, episodeColor_String=null, mainImageUrl_String=null, logoImageUrl_String=null, title_String=null, subtitle_String=null, description_String=null, listener_OnClickListener=null, moreListener_OnClickListener=null, deleteListener_OnClickListener=null, visibleListener_OnItemVisibleListener=null, openShowListener_OnClickListener="
                + openShowListener + ", exploreListener_OnClickListener=null}" + super.toString();
    }
}
