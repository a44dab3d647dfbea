/*
 * Wraps the inflated fragment_ott_sign_in_required view and keeps its five views, each found once
 * by id, in final fields. The binding updates no view itself, since it observes no fields and its
 * binding methods are empty, so tab switching and the button's action are not handled in this
 * class.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import org.obtavex.android.R;

/**
 * Binding of fragment_ott_sign_in_required (what the data-binding compiler makes from the layout):
 * the sign-in panel with its button, and the account tabs (Sign In / About) with the About frame.
 * It has no variables.
 */
public class FragmentOttSignInRequiredBinding extends ViewDataBinding {
    public final View signInPanel;
    public final TextView signInButton;
    public final TabLayout tabLayout;
    public final View tabContent;
    public final View layoutFrameAbout;

    /**
     * With 0 observed fields the runtime has nothing to watch. A view whose id is absent from the
     * layout leaves its field null.
     */
    public FragmentOttSignInRequiredBinding(View root) {
        super((Object) null, root, 0);
        this.signInPanel = root.findViewById(R.id.sign_in_panel);
        this.signInButton = root.findViewById(R.id.sign_in_button);
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.tabContent = root.findViewById(R.id.tab_content);
        this.layoutFrameAbout = root.findViewById(R.id.layout_frame_about);
    }

    /**
     * The root is not attached to the container; the caller adds it.
     */
    public static FragmentOttSignInRequiredBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new FragmentOttSignInRequiredBinding(inflater.inflate(R.layout.fragment_ott_sign_in_required, container, false));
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
