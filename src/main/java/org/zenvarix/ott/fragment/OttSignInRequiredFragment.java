/*
 * Shows the sign-in-required screen and leaves it once the user is logged in. Fragment arguments
 * "isInline" and "isAccountTabs" control focus and layout. With account tabs enabled, it hosts an
 * OttAccountFragment in a child container and adds "sign in" and "about" tabs. A
 * "stageModeEnabled" flag in the default shared preferences picks the button label. It also
 * observes the contentLoading state of the shared MainStateViewModel.
 */
package org.zenvarix.ott.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.r1_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.g1_2;
import androidx.lifecycle.ViewModelLazy;

import bindings.FragmentOttSignInRequiredBinding;

import com.google.android.material.tabs.TabLayout;

import helpers.KotlinHelpers;

import kotlinsupport.KotlinReflection;

import listeners.FragmentClickListener;

import androidx.navigation.NavDestination;

import navutil.NavUtils;

import observers.FragmentStateObserver;

import org.zenvarix.ott.viewmodel.MainStateViewModel;
import org.obtavex.android.R;

import preferences.PreferenceNames;

import com.google.android.material.tabs.TabLayout.Tab;
import tabs.TabSelectedListener;

import ui.BaseOttSignInRequiredFragment;
import ui.ViewModelExtrasProducer;

import viewmodels.FragmentViewModels;

public final class OttSignInRequiredFragment extends BaseOttSignInRequiredFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; every use below is null-checked, except
     * inside the account-tabs branch.
     */
    public FragmentOttSignInRequiredBinding binding;
    public final ViewModelLazy viewModel = FragmentViewModels.createViewModelLazy(this,
            KotlinReflection.getKotlinClass(MainStateViewModel.class), new r1_2(this, 21),
            new ViewModelExtrasProducer(this, 8), new r1_2(this, 22));

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentOttSignInRequiredBinding.inflate(inflater,
                container);
        FragmentOttSignInRequiredBinding binding = this.binding;
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        ViewDataBinding rootBinding = this.binding;
        View root = rootBinding.getRoot();
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Once signed in, leave the sign-in screens
        if (this.getAuthViewModel().isLoggedIn()) {
            NavDestination destination = NavUtils.findNavController(this).getCurrentDestination();
            // Pops one entry when the current destination is either the sign-in screen or this
            // sign-in-required screen; any other destination is left alone.
            if (!(destination != null && destination.getId() == R.id.navigation_sign_in)) {
                destination = NavUtils.findNavController(this).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.navigation_sign_in_required) {
                    NavUtils.findNavController(this).popBackStack();
                }
            } else {
                NavUtils.findNavController(this).popBackStack();
            }
        }

        // With no arguments bundle, the screen is treated as not inline.
        Bundle arguments = this.getArguments();
        boolean isInline;
        if (arguments != null) {
            isInline = arguments.getBoolean("isInline", false);
        } else {
            isInline = false;
        }

        // A non-inline screen always focuses the button. An inline screen focuses it only when
        // contentLoading is exactly FALSE, so a null or TRUE value leaves focus where it is.
        if (!isInline || KotlinHelpers.areEqual(((MainStateViewModel) this.viewModel.getValue()).contentLoading.getValue(),
                Boolean.FALSE)) {
            FragmentOttSignInRequiredBinding binding = this.binding;
            if (binding != null) {
                View signInButton = binding.signInButton;
                if (signInButton != null) {
                    signInButton.requestFocus();
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments default to the plain layout, with no tabs.
        Bundle arguments = this.getArguments();
        boolean isAccountTabs;
        if (arguments != null) {
            isAccountTabs = arguments.getBoolean("isAccountTabs", false);
        } else {
            isAccountTabs = false;
        }

        FragmentOttSignInRequiredBinding binding = this.binding;
        TextView buttonView = null;
        View tabsView;
        if (binding != null) {
            tabsView = binding.tabLayout;
        } else {
            tabsView = null;
        }
        if (tabsView != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the tab strip and the tab content appear
            // only in account-tabs mode.
            tabsView.setVisibility(isAccountTabs ? 0 : 8);
        }

        binding = this.binding;
        View contentView;
        if (binding != null) {
            contentView = binding.tabContent;
        } else {
            contentView = null;
        }
        if (contentView != null) {
            contentView.setVisibility(isAccountTabs ? 0 : 8);
        }

        if (isAccountTabs) {
            binding = this.binding;
            if ((binding != null ? binding.tabLayout : null) != null) {
                // Removes any child fragment already stored under "aboutContainer" before a fresh
                // one is added, so only one account fragment ends up in the container.
                Fragment fragment = this.getChildFragmentManager().findFragmentByTag("aboutContainer");
                if (fragment != null) {
                    FragmentManager childFragmentManager = this.getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                }

                FragmentManager childFragmentManager = this.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                // The tag used here is the one the lookup above searches for on the next
                // onViewCreated.
                transaction.replace(R.id.layout_frame_about, new OttAccountFragment(), "aboutContainer");
                transaction.commit();

                FragmentOttSignInRequiredBinding signInTabBinding = this.binding;
                // These lines use this.binding without a null check; they rely on the tabLayout
                // test above, which has already proved the binding non-null.
                Tab signInTab = this.binding.tabLayout.newTab();
                signInTab.setText(this.getResources().getString(R.string.sign_in));
                TabLayout signInTabLayout = signInTabBinding.tabLayout;
                // The second argument selects the tab only when the layout was empty, so the
                // sign-in tab becomes the selected one and the about tab, added next, does not.
                signInTabLayout.addTab(signInTab, signInTabLayout.getTabCount() == 0);

                FragmentOttSignInRequiredBinding aboutTabBinding = this.binding;
                Tab aboutTab = this.binding.tabLayout.newTab();
                aboutTab.setText(this.getResources().getString(R.string.about));
                TabLayout aboutTabLayout = aboutTabBinding.tabLayout;
                aboutTabLayout.addTab(aboutTab, aboutTabLayout.getTabCount() == 0);

                this.binding.tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, 3));
            }
        }

        Context context = this.getContext();
        Boolean stageModeEnabled;
        if (context != null) {
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences(PreferenceNames.getDefaultSharedPreferencesName(context), 0);
            stageModeEnabled = sharedPreferences.getBoolean("stageModeEnabled", false);
        } else {
            stageModeEnabled = null;
        }

        // A null context leaves the flag null, and null is not equal to TRUE, so the normal
        // sign-in label is used.
        if (KotlinHelpers.areEqual(stageModeEnabled, Boolean.TRUE)) {
            binding = this.binding;
            if (binding != null) {
                buttonView = binding.signInButton;
            }
            if (buttonView != null) {
                buttonView.setText(this.getString(R.string.sign_in_stage));
            }
        } else {
            binding = this.binding;
            if (binding != null) {
                buttonView = binding.signInButton;
            }
            if (buttonView != null) {
                buttonView.setText(this.getString(R.string.sign_in));
            }
        }

        binding = this.binding;
        if (binding != null) {
            View signInButton = binding.signInButton;
            if (signInButton != null) {
                signInButton.setOnClickListener(new FragmentClickListener(this, 7));
            }
        }

        LiveData contentState = ((MainStateViewModel) this.viewModel.getValue()).contentLoading;
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        // contentLoading is also read in onResume to decide on focus; this observer reacts to
        // later changes of that state while the view is alive.
        contentState.observe(viewLifecycleOwner, new g1_2(7, new FragmentStateObserver(this, 8)));
    }
}
