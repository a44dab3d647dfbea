/*
 * Wraps the inflated fragment_ott_sign_in view, finding its views once by id. setViewModel adds
 * two LiveData observers: one puts the device code into the code view, and the other puts the
 * activation address into the instructions text and into a QR code image. The message view is kept
 * but never set here. Updates reach the views only while the binding's lifecycle owner is active.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import org.obtavex.android.R;
import org.zenvarix.model.QRCode;
import org.zenvarix.ott.viewmodel.OttSignInViewModel;

/**
 * Binding of fragment_ott_sign_in (what the data-binding compiler makes from the layout): its
 * variable viewModel binds the code, the activation address and the address's QR code.
 */
public class FragmentOttSignInBinding extends ViewDataBinding {
    public final TextView code;
    public final TextView instructions;
    public final SimpleDraweeView qrCode;
    public final TextView message;
    public OttSignInViewModel viewModel;

    public FragmentOttSignInBinding(View root) {
        super((Object) null, root, 0);
        this.code = root.findViewById(R.id.sign_in_code);
        this.instructions = root.findViewById(R.id.sign_in_instructions);
        this.qrCode = root.findViewById(R.id.sign_in_qr_code);
        this.message = root.findViewById(R.id.sign_in_message);
    }

    public static FragmentOttSignInBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new FragmentOttSignInBinding(inflater.inflate(R.layout.fragment_ott_sign_in, container, false));
    }

    /** Binds the view model's code and activation address to the views, for the lifecycle owner. */
    public void setViewModel(OttSignInViewModel viewModel) {
        this.viewModel = viewModel;
        // getLifecycleOwner stays null until setLifecycleOwner has been called on the binding, and
        // observe needs an owner, so that call must come first. Each call of this method adds
        // another pair of observers. A null code is skipped, which leaves the previous text.
        viewModel.deviceCode.observe(getLifecycleOwner(), value -> {
            if (value != null) {
                code.setText((String) value);
            }
        });
        // A null address is skipped, which leaves the earlier instructions and QR code in place.
        viewModel.activationUrl.observe(getLifecycleOwner(), value -> {
            if (value == null) {
                return;
            }
            String url = (String) value;
            instructions.setText(getRoot().getResources().getString(R.string.ott_sign_in_instructions, url));
            // getDimension gives pixels as a float and the cast drops the fraction: 180.75 becomes
            // 180, which is the size passed to QRCode.
            int size = (int) getRoot().getResources().getDimension(R.dimen.ott_qr_code_height);
            qrCode.setImageURI(new QRCode(url, size).getImageUri());
        });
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
