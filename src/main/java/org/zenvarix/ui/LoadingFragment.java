/*
 * Inflates the loading layout into the container without attaching it, so the fragment manager
 * adds the returned view itself.
 */
package org.zenvarix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.zenvarix.R;

public final class LoadingFragment extends Fragment {
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_loading, viewGroup, false);
    }
}
