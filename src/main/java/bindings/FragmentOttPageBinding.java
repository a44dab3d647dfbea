/*
 * Wraps the inflated fragment_ott_page view, and the constructor finds each view once by id and
 * keeps it in a final field, so callers reach the views without searching the tree again. The
 * page's view model is kept in the model field through setModel. No view is filled from data here,
 * because the binding observes no fields and its binding methods do nothing.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.tab.LeanbackTabLayout;

import app.viewmodel2.PageViewModel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.messaging.t_2;

import org.obtavex.android.R;
import org.zenvarix.ott.view.OttHeroView;

/**
 * Binding of fragment_ott_page (what the data-binding compiler makes from the layout): the hero, the
 * focus gradient, the page's logo, the filter tabs, the sign-in card, the account and content areas
 * and the error message; its variable is the page's view model.
 */
public class FragmentOttPageBinding extends ViewDataBinding {
    public final OttHeroView heroView;
    public final View focusGradient;
    public final SimpleDraweeView logoImage;
    public final LeanbackTabLayout filterTabLayout;
    public final View mediaRoutePlaying;
    public final View accountLayout;
    public final View contentLayout;
    public final View signInCard;
    public final t_2 includeErrorMessage;
    public PageViewModel model;

    /**
     * A local field count of 0 tells ViewDataBinding there are no observable fields to track,
     * which is why onFieldChange always answers false. findViewById gives null for an id the
     * layout lacks, and the field is then null.
     */
    public FragmentOttPageBinding(View root) {
        super((Object) null, root, 0);
        this.heroView = root.findViewById(R.id.hero_view);
        this.focusGradient = root.findViewById(R.id.focus_gradient);
        this.logoImage = root.findViewById(R.id.logo_image);
        this.filterTabLayout = root.findViewById(R.id.filter_tab_layout);
        this.mediaRoutePlaying = root.findViewById(R.id.media_route_playing);
        this.accountLayout = root.findViewById(R.id.account_layout);
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.signInCard = root.findViewById(R.id.sign_in_card);
        this.includeErrorMessage = new t_2(root.findViewById(R.id.include_error_message));
    }

    /**
     * The root is not attached to the container, which only supplies layout parameters; the caller
     * adds the root itself.
     */
    public static FragmentOttPageBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new FragmentOttPageBinding(inflater.inflate(R.layout.fragment_ott_page, container, false));
    }

    /**
     * This only stores the reference and changes no view. setVariable does not route to it, so the
     * model has to be set through this method.
     */
    public void setModel(PageViewModel model) {
        this.model = model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
