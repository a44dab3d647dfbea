/*
 * Wraps the inflated fragment_ott_qr_link view and keeps its views, each found once by id, in
 * final fields, with the header view wrapped in t_2. No view is filled from data here: this class
 * sets neither the text nor the QR image, and does not choose between the logo and the default
 * logo.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.messaging.t_2;

import org.obtavex.android.R;

/**
 * Binding of fragment_ott_qr_link (what the data-binding compiler makes from the layout): the header
 * bar, the link's text and QR code, and the logos. It has no variables.
 */
public class FragmentOttQrLinkBinding extends ViewDataBinding {
    public final t_2 header;
    public final TextView description;
    public final SimpleDraweeView qrCode;
    public final SimpleDraweeView logo;
    public final View defaultLogo;

    /**
     * With a count of 0 observed fields the data-binding runtime has nothing to watch. A field is
     * null if the layout lacks its id.
     */
    public FragmentOttQrLinkBinding(View root) {
        super((Object) null, root, 0);
        this.header = new t_2(root.findViewById(R.id.header));
        this.description = root.findViewById(R.id.qr_link_description);
        this.qrCode = root.findViewById(R.id.qr_link_code);
        this.logo = root.findViewById(R.id.qr_link_logo);
        this.defaultLogo = root.findViewById(R.id.qr_link_default_logo);
    }

    /**
     * The root is not attached to the container, which only lends layout parameters; the caller
     * adds the root.
     */
    public static FragmentOttQrLinkBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new FragmentOttQrLinkBinding(inflater.inflate(R.layout.fragment_ott_qr_link, container, false));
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
