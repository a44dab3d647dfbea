package org.zenvarix.ott.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.r1_2;

import bindings.FragmentOttQrLinkBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.messaging.t_2;

import kotlinsupport.KotlinHelpers;

import androidx.navigation.NavArgsLazy;

import org.zenvarix.model.QRCode;
import org.obtavex.android.R;

import reflection.KotlinClasses;

import ui.BaseOttFragment;
import ui.QrLinkArgs;

/**
 * The QR Link page that shows a QR code for a link together with a logo.
 *
 * @property binding Reference tied to the lifecycle of the fragment.
 * @property viewModel Navigation arguments holding the link and the logo.
 */
public final class OttQRLinkFragment extends BaseOttFragment {
    public FragmentOttQrLinkBinding binding;
    /**
     * Arguments are resolved on the first getValue call, and every read below goes through this
     * same lazy value.
     */
    public final NavArgsLazy viewModel = new NavArgsLazy(
        KotlinClasses.classOf(QrLinkArgs.class),
        new r1_2(this, 10)
    );

    /** Getter-scope for the current message in the binding element. */
    @Override
    public final t_2 getCurrentMessage() {
        FragmentOttQrLinkBinding binding = this.binding;
        if (binding == null) {
            return null;
        }
        // Null once onDestroyView has run.
        return binding.header;
    }

    /**
     * Called to have the fragment instantiate its user interface view. This is optional, and
     * non-graphical fragments can return null (or just not implement it).
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views.
     * @param container the parent view that the fragment's UI should be connected to.
     * @param savedInstanceState The saved instance giving you recovery data.
     * @return Returns the root view for the fragment's layout (or null).
     */
    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding = FragmentOttQrLinkBinding.inflate(
            inflater,
            container
        );
        binding.setLifecycleOwner(getViewLifecycleOwner());

        ViewDataBinding binding = this.binding;
        View root = binding.getRoot();
        return root;
    }

    /**
     * Called when the view previously created by onCreateView() has been detached from the
     * fragment. The next time the fragment needs to be displayed, a new view will be created.
     * This is called after onStop() and before onDestroy().
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed views are not kept; later accessors return null.
        binding = null;
    }

    /**
     * Called immediately after onCreateView() has returned, but before any saved state has been
     * restored in to the view. This gives subclasses a chance to initialize themselves once they
     * know their view hierarchy has been completely created.
     *
     * @param view The View returned by onCreateView().
     * @param savedInstanceState The saved instance giving you recovery data.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentOttQrLinkBinding binding = this.binding;
        TextView descriptionView = binding == null ? null : binding.description;
        NavArgsLazy viewModel = this.viewModel;

        // Injection of data from the arguments into the applicable views.
        if (descriptionView != null) {
            // The link text shown here is the same string that is encoded into the QR image.
            descriptionView.setText(((QrLinkArgs) viewModel.getValue()).link);
        }
        FragmentOttQrLinkBinding binding2 = this.binding;
        if (binding2 != null) {
            SimpleDraweeView qrView = binding2.qrCode;
            if (qrView != null) {
                QrLinkArgs uri = (QrLinkArgs) viewModel.getValue();
                // getDimension returns pixels as a float and the cast truncates, so 240.75 becomes
                // 240.
                int imageSize = (int) getResources().getDimension(R.dimen.ott_qr_code_height);
                QRCode qrCode = new QRCode(uri.link, imageSize);
                String qrCodeString = qrCode.getImageUri();
                qrView.setImageURI(qrCodeString);
            }
        }
        FragmentOttQrLinkBinding binding3 = this.binding;
        if (binding3 != null) {
            SimpleDraweeView logoView = binding3.logo;
            if (logoView != null) {
                // The URI is set even for the default logo; the visibility below decides which
                // view shows.
                String imagePath = ((QrLinkArgs) viewModel.getValue()).logoPath;
                logoView.setImageURI(imagePath);
            }
        }
        // "obtavex_logo" marks the default logo; any other logoPath shows the custom logo view.
        if (!KotlinHelpers.areEqual(((QrLinkArgs) viewModel.getValue()).logoPath, "obtavex_logo")) {
            // A custom logo is given: show it and hide the default logo.
            FragmentOttQrLinkBinding binding7 = this.binding;
            View logoView = binding7 == null ? null : binding7.logo;
            if (logoView != null) {
                // 0 is View.VISIBLE and 8 is View.GONE, so only one of the two logo views takes
                // space.
                logoView.setVisibility(0);
            }
            FragmentOttQrLinkBinding binding4 = this.binding;
            View defaultLogoView = binding4 == null ? null : binding4.defaultLogo;
            if (defaultLogoView != null) {
                defaultLogoView.setVisibility(8);
            }

        } else {
            // The default logo is requested: hide the custom logo view and show the default one.
            FragmentOttQrLinkBinding binding5 = this.binding;
            View logoView = binding5 == null ? null : binding5.logo;
            if (logoView != null) {
                logoView.setVisibility(8);
            }
            FragmentOttQrLinkBinding binding6 = this.binding;
            View defaultLogoView = binding6 == null ? null : binding6.defaultLogo;
            if (defaultLogoView != null) {
                defaultLogoView.setVisibility(0);
            }
        }
    }
}
