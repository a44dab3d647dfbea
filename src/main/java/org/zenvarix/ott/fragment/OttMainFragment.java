package org.zenvarix.ott.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.tab.LeanbackTabLayout;
import androidx.leanback.tab.LeanbackViewPager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.g1_2;

import bindings.FragmentOttMainBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.t_2;

import app.playback.AppSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.zenvarix.ott.viewmodel.MainStateViewModel;
import org.obtavex.android.R;

import tabs.TabSelectedListener;

import ui.BaseMainFragment;
import ui.MainStateHandler;
import ui.TabPagerAdapter;

/**
 * The main CTV Home page that shows a pager of several tabs/pages.
 *
 * @property binding Reference tied to the lifecycle of the fragment.
 * @property tabLayout Reference tied to the lifecycle of the fragment.
 * @property viewPager Reference tied to the lifecycle of the fragment.
 */
public final class OttMainFragment extends BaseMainFragment {
    public FragmentOttMainBinding binding;
    public LeanbackTabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public LeanbackViewPager viewPager;

    /** Getter-scope for the current message in the binding element. */
    @Override
    public final t_2 getCurrentMessage() {
        FragmentOttMainBinding binding = this.binding;
        // Null after onDestroyView, so callers must handle a missing header.
        return binding != null ? binding.header : null;
    }

    @Override
    public final void onTabsReset() {}

    /** Selects the first tab. */
    @Override
    public final void selectFirstTab() {
        selectTab(0);
    }

    /** Selects and focuses the given tab. */
    public final void selectTab(int position) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout != null) {
            // Each step tolerates a missing tab layout or pager; the final focus step stops when
            // the tab or its view is null.
            tabLayout.selectTab(tabLayout == null ? null : tabLayout.getTabAt(position), true);
        }
        LeanbackViewPager pager = viewPager;
        if (pager != null) {
            pager.setCurrentItem(position);
        }
        LeanbackTabLayout layout = this.tabLayout;
        if (layout != null) {
            // Focus goes to the layout first and then, when present, to the tab's own view, so the
            // tab ends up holding focus.
            layout.requestFocus();
        }

        // Providing focus with the tab component.
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 == null) {
            return;
        }
        TabLayout.Tab tab = tabLayout2.getTabAt(position);
        if (tab == null) {
            return;
        }
        View view = tab.view;
        if (view == null) {
            return;
        }
        view.requestFocus();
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
        // The binding is kept until onDestroyView clears it; code outside that span must check for
        // null.
        binding = FragmentOttMainBinding.inflate(inflater, container);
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
        // Runs before the binding is cleared. header, accountName and success are reset to null,
        // while accountType, suid and accountLink keep their values.
        MainStateViewModel viewModel = getMainStateViewModel();
        System.out.println("[AMAZON_DEBUG] MainStateViewModel.clear");
        viewModel.focusedMainTab.setValue(null);
        viewModel.poppedMainTab.setValue(null);
        viewModel.navigationDestination.setValue(null);
        // Dropping the binding lets the destroyed view hierarchy be collected.
        binding = null;
        tabLayout = null;
        pagerAdapter = null;
        viewPager = null;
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

        // LeanbackTabLayout & PagerAdapter setup.
        FragmentOttMainBinding binding = this.binding;
        // binding is assumed non-null here because onCreateView has just set it.
        this.tabLayout = (LeanbackTabLayout) binding.header.f;
        FragmentManager childFragmentManager = getChildFragmentManager();
        AppSettings settings = getSettings();
        // pages may not hold a value yet; an empty list is used in that case.
        List tabs = (List) getPagesViewModel().playlistsLiveData.getValue();
        pagerAdapter = new TabPagerAdapter(
            childFragmentManager,
            settings,
            tabs == null ? new ArrayList() : CollectionsKt.toMutableList((Collection) tabs)
        );
        // Setting up the viewpager.
        FragmentOttMainBinding binding2 = this.binding;
        LeanbackViewPager leanbackViewPager = binding2.viewPager;
        viewPager = leanbackViewPager;

        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // pager's adapter.
        leanbackViewPager.setAdapter(pagerAdapter);
        LeanbackTabLayout tabLayout = this.tabLayout;
        tabLayout.setupWithViewPager(viewPager);

        // Binding viewmodel variables.
        LiveData contentPage = getPagesViewModel().playlistsLiveData;
        LifecycleOwner owner = getViewLifecycleOwner();
        MainStateHandler pagesHandler = new MainStateHandler(this, 0);
        // Observers are registered against the view lifecycle owner, so each recreated view
        // registers its own fresh set.
        contentPage.observe(owner, new g1_2(3, pagesHandler));

        // Applying listeners & ad sub-listeners.
        TabLayout tabLayout2 = tabLayout;
        if (tabLayout2 != null) {
            TabSelectedListener onTabSelectedListener = new TabSelectedListener(this, 2);
            tabLayout2.addOnTabSelectedListener(onTabSelectedListener);
        }
        // Further bindings.
        LiveData header = getMainStateViewModel().focusedMainTab;
        LifecycleOwner owner2 = getViewLifecycleOwner();
        // One handler per view model field, tagged 1 to 6 in the order header, accountType, suid,
        // accountLink, accountName, success.
        header.observe(owner2, new g1_2(3, new MainStateHandler(this, 1)));
        LiveData accountType = getMainStateViewModel().mainTabsVisible;
        LifecycleOwner owner3 = getViewLifecycleOwner();
        accountType.observe(owner3, new g1_2(3, new MainStateHandler(this, 2)));
        LiveData suid = getMainStateViewModel().mainTabsFocused;
        LifecycleOwner owner4 = getViewLifecycleOwner();
        suid.observe(owner4, new g1_2(3, new MainStateHandler(this, 3)));
        LiveData accountLink = getMainStateViewModel().selectedMainTabIndex;
        LifecycleOwner owner5 = getViewLifecycleOwner();
        accountLink.observe(owner5, new g1_2(3, new MainStateHandler(this, 4)));
        LiveData accountName = getMainStateViewModel().poppedMainTab;
        LifecycleOwner owner6 = getViewLifecycleOwner();
        accountName.observe(owner6, new g1_2(3, new MainStateHandler(this, 5)));
        LiveData success = getMainStateViewModel().navigationDestination;
        LifecycleOwner owner7 = getViewLifecycleOwner();
        success.observe(owner7, new g1_2(3, new MainStateHandler(this, 6)));
    }
}
