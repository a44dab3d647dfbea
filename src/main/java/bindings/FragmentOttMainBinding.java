package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.tab.LeanbackViewPager;

import com.google.firebase.messaging.t_2;

import org.obtavex.android.R;

/**
 * Binding of fragment_ott_main (what the data-binding compiler makes from the layout): the header
 * bar with the main tabs and the pager of the tab pages. It has no variables.
 */
public class FragmentOttMainBinding extends ViewDataBinding {
    public final t_2 header;
    public final LeanbackViewPager viewPager;

    public FragmentOttMainBinding(View root) {
        super((Object) null, root, 0);
        this.header = new t_2(root.findViewById(R.id.header));
        this.viewPager = root.findViewById(R.id.view_pager);
    }

    public static FragmentOttMainBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new FragmentOttMainBinding(inflater.inflate(R.layout.fragment_ott_main, container, false));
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
