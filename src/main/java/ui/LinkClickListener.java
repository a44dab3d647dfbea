package ui;

import android.os.Bundle;

import androidx.preference.Preference;

import navutil.NavUtils;

import org.obtavex.android.R;
import org.zenvarix.ott.fragment.OttAccountFragment;

/**
 * The link rows of the TV settings page (terms of use, privacy policy, support, feedback): a TV has no
 * browser, so the link opens the QR link screen, which shows it as text and as a QR code for a phone.
 */
public final class LinkClickListener implements Preference.OnPreferenceClickListener {
    private final OttAccountFragment fragment;

    public LinkClickListener(OttAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        int link;
        switch (preference.getKey()) {
            case "terms_of_use": link = R.string.terms_of_use_url; break;
            case "privacy_policy": link = R.string.privacy_policy_url; break;
            case "support": link = R.string.ott_support_url; break;
            default: link = R.string.ott_feedback_url; break;
        }
        Bundle arguments = new Bundle();
        arguments.putString("link", fragment.getString(link));
        arguments.putString("logoPath", "obtavex_logo");
        NavUtils.findNavController(fragment).navigate(R.id.navigation_qr_link, arguments);
        return true;
    }
}
