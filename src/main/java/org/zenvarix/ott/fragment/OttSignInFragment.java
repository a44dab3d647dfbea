/*
 * Hosts the device sign-in screen and forwards its lifecycle into a shared OttSignInViewModel.
 * onCreateView inflates a data binding tied to the view lifecycle, and onDestroyView drops it.
 * Each onResume pushes TRUE into the model's createDevice stream, and each onPause disposes the
 * model's active subscription, so the device request runs only while the screen is in the
 * foreground. onViewCreated starts a coroutine in the view's lifecycle scope. It also observes the
 * signedIn, errorMessage and deviceCode LiveData through three OttSignInObserver instances.
 */
package org.zenvarix.ott.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.r1_2;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.g1_2;
import androidx.lifecycle.ViewModelLazy;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.lifecycle.t_2;

import bindings.FragmentOttSignInBinding;

import helpers.KotlinHelpers;

import kotlinsupport.KotlinReflection;

import org.zenvarix.ott.viewmodel.OttSignInViewModel;
import org.obtavex.android.R;

import ui.BaseOttSignInFragment;
import ui.OttSignInLaunchBlock;
import ui.OttSignInObserver;
import ui.ViewModelExtrasProducer;

import viewmodels.FragmentViewModels;

public final class OttSignInFragment extends BaseOttSignInFragment {
    /**
     * Non-null only between onCreateView and onDestroyView; code that runs after the view is
     * destroyed must not rely on it.
     */
    public FragmentOttSignInBinding binding;
    /**
     * The view model is built lazily, on the first getValue() call that getViewModel makes, not
     * when the fragment is constructed.
     */
    public final ViewModelLazy viewModel = FragmentViewModels.createViewModelLazy(this,
            KotlinReflection.getKotlinClass(OttSignInViewModel.class), new r1_2(this, 19),
            new ViewModelExtrasProducer(this, 7), new r1_2(this, 20));

    public final OttSignInViewModel getViewModel() {
        return (OttSignInViewModel) this.viewModel.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentOttSignInBinding.inflate(inflater,
                container);
        FragmentOttSignInBinding binding = this.binding;
        // Binding to the view lifecycle owner, not the fragment, stops binding expressions from
        // updating a view that has already been destroyed.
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
    public final void onPause() {
        super.onPause();
        // Cancels the running device work on pause; the matching onResume starts it again through
        // createDevice.
        Disposable deviceSubscription = this.getViewModel().activeSubscription;
        if (deviceSubscription != null) {
            deviceSubscription.dispose();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Emitted on every resume, so coming back to this screen requests a device again instead
        // of reusing the disposed subscription.
        this.getViewModel().createDevice.onNext(Boolean.TRUE);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleCoroutineScopeImpl scope = KotlinHelpers.getLifecycleScope(this.getViewLifecycleOwner());
        OttSignInLaunchBlock launchBlock = new OttSignInLaunchBlock(this, null);
        KotlinHelpers.launch(scope, null, 0, new t_2(scope, launchBlock, null), 3);
        LiveData signInState = this.getViewModel().signedIn;
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        // Every observer uses the view lifecycle owner, so it is removed when the view is
        // destroyed and registered again on the next onViewCreated, without piling up duplicates.
        signInState.observe(viewLifecycleOwner, new g1_2(6, new OttSignInObserver(this, 0)));
        LiveData errorState = this.getViewModel().errorMessage;
        LifecycleOwner errorLifecycleOwner = this.getViewLifecycleOwner();
        errorState.observe(errorLifecycleOwner, new g1_2(6, new OttSignInObserver(this, 1)));
        LiveData loadingState = this.getViewModel().deviceCode;
        LifecycleOwner loadingLifecycleOwner = this.getViewLifecycleOwner();
        loadingState.observe(loadingLifecycleOwner, new g1_2(6, new OttSignInObserver(this, 2)));
    }
}
