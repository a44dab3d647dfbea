/*
 * Hosts a tabbed pager. onCreateView inflates the layout and builds the binding by hand.
 * onViewCreated gives the pager a MainPagerAdapter, links tabs to pages and starts observing the
 * activity-wide HomeViewModel2. Because the binding is set in onCreateView, getBinding throws if
 * called before then.
 */
package org.zenvarix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.home.ActivityExtrasProvider;
import app.home.ChangeObserver;
import app.home.FragmentAccountBinding;
import app.home.MainPagerAdapter;

import org.zenvarix.R;

import app.ui.selection.DispatchingProvider;

import app.viewmodel2.HomeViewModel2;
import kotlin.jvm.internal.Intrinsics;

public final class AccountFragment extends Fragment {
    public static final int defaultValue = 0;
    public MainPagerAdapter adapter;
    public FragmentAccountBinding binding;

    /**
     * The view model store and default factory come from the activity, so every fragment of that
     * activity that asks for HomeViewModel2 this way gets the same instance.
     */
    public final kotlin.Lazy viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
        this,
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(HomeViewModel2.class),
        () -> requireActivity().getViewModelStore(),
        new ActivityExtrasProvider(this, 0),
        () -> requireActivity().getDefaultViewModelProviderFactory()
    );

    public final FragmentAccountBinding getBinding() {
        FragmentAccountBinding sectionBinding = this.binding;
        if (sectionBinding != null) {
            return sectionBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated unattached (false) because the fragment manager adds the returned root to the
        // container itself.
        View view = inflater.inflate(2131558468, container, false);
        // viewId always holds the last id looked up, so a failed lookup makes the exception below
        // name exactly the missing view: pager first, then tabLayout.
        int viewId = R.id.pager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, viewId);
        if (pager != null) {
            viewId = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, viewId);
            if (tabLayout != null) {
                this.binding = new FragmentAccountBinding((LinearLayout) view, pager, tabLayout);
                FragmentAccountBinding current = this.getBinding();
                return (LinearLayout)current.root;
            }
        }
        // Reached only when one of the two views is absent; that id's resource name goes into the
        // message.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A fresh adapter is built for each new view and tied to this fragment.
        this.adapter = new MainPagerAdapter(this);
        ViewPager2 pager = (ViewPager2) this.getBinding().pager;
        MainPagerAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The adapter must be set before attach, because TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has no adapter yet.
        pager.setAdapter(adapter);

        // DispatchingProvider(3) is the callback the mediator calls for each tab to configure it.
        TabLayoutMediator mediator = new TabLayoutMediator(
            (TabLayout) this.getBinding().tabLayout, 
            (ViewPager2)this.getBinding().pager, 
            new DispatchingProvider(3)
        );
        // attach creates one tab per page and keeps selection in sync both ways. The observer that
        // follows uses the view lifecycle owner, so it stops when the view is destroyed, and a
        // rebuilt view registers only one new observer.
        mediator.attach();

        ((HomeViewModel2) viewModel.getValue()).playlistLiveData.observe(getViewLifecycleOwner(), new ChangeObserver(this, 0));
    }
}
