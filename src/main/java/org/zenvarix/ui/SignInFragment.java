package org.zenvarix.ui;

import reflect.KotlinClasses;

import app.viewmodel2.LoginViewModel;

import util.ListUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.y0_2;
import androidx.lifecycle.D_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.h0_2;

import com.facebook.imagepipeline.producers.n_2;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.j_2;

import java.util.Hashtable;

import bindingcore.BaseBinding;
import bindingcore.BindingMappers;

import functions.OwnerFunction;

import lazy.LazyMode;
import lazy.LazyValue;

import app.binding.LoginFormBinding;
import bindings.LoginFormBindingImpl;

import app.home.SignInClickHandler;
import app.home.SignInFragmentBase;
import app.home.SignInTextWatcher;
import app.home.ViewModelStoreProvider;
import app.home.ViewModelExtrasProvider;
import app.home.DefaultViewModelFactoryProvider;

import render.Renderer;

import app.playback.AnalyticsTracker;

/**
 * Sign-in form with email and password fields and three action buttons.
 */
public final class SignInFragment extends SignInFragmentBase {
    public static final int DEFAULT_VALUE = 0x0;
    public LoginFormBinding binding;
    public final boolean paused;
    public final ViewModelLazy viewModel;

    public SignInFragment() {
        // Always true; isPaused() returns this constant.
        this.paused = true;
        y0_2 ownerProducer = new y0_2(this, 25);
        LazyMode[] modes = LazyMode.values();
        // One lazy owner is shared by the store, extras and factory providers, so all three
        // resolve against the same owner.
        LazyValue lazyOwner = ListUtils.lazy(new OwnerFunction(13, ownerProducer));
        this.viewModel = n_2.h(this, KotlinClasses.of(LoginViewModel.class), new ViewModelStoreProvider(lazyOwner, 8), new ViewModelExtrasProvider(lazyOwner, 8), new DefaultViewModelFactoryProvider(this, lazyOwner, 8));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment, not the view, is the owner, and this runs in onCreate. The message
        // observer is therefore registered once per fragment and survives view recreation.
        D_2 liveData = this.getViewModel().message;
        Renderer renderer = new Renderer(this, 7);
        liveData.observe(this, new h0_2(7, renderer));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j_2.o(inflater, "inflater");
        DataBinderMapperImpl mapper = BindingMappers.mapper;
        View view = inflater.inflate(2131558482, container, false);
        BaseBinding viewDataBinding = BindingMappers.mapper.b(view, 2131558482);
        j_2.m(viewDataBinding, "inflate(...)");
        this.binding = (LoginFormBinding)viewDataBinding;
        // Uses the view lifecycle so bound LiveData stops with the view.
        this.getBinding().setLifecycleOwner(this.getViewLifecycleOwner());
        LoginFormBinding loginFormBinding = this.getBinding();
        LoginViewModel loginViewModel = this.getViewModel();
        LoginFormBindingImpl bindingImpl = (LoginFormBindingImpl)loginFormBinding;
        bindingImpl.viewModel = loginViewModel;
        // mark the view model as changed and schedule a rebind
        synchronized (bindingImpl) {
            // Bit 4L marks this binding's view model field. It differs from the 2L used by the
            // search binding.
            bindingImpl.dirtyFlags |= 4L;
        }
        bindingImpl.notifyPropertyChanged(2);
        bindingImpl.requestRebind();
        View root = this.getBinding().root;
        j_2.m(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        j_2.o(view, "view");
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker analyticsTracker = this.analytics;
        if (analyticsTracker == null) {
            j_2.w0("analyticsManager");
            throw null;
        }
        // The dictionary is filled before sending. This runs on every view creation, so returning
        // to the screen logs the event again.
        Hashtable dictionary = new Hashtable<>();
        AnalyticsTracker.setVarPair(6, "account: logon", dictionary);
        analyticsTracker.sendAnalytics("logon", "logon", dictionary);
        ((TextView)this.getBinding().avatarBinding.titleText).setText(this.getString(2132017738));
        ((TextView)this.getBinding().avatarBinding.subtitleText).setText(this.getString(2132017737));
        ((MaterialButton)this.getBinding().badgeBinding.primaryButton).setText(this.getString(2132017721));
        ((MaterialButton)this.getBinding().badgeBinding.secondaryButton).setText(this.getString(2132017308));
        ((Button)this.getBinding().badgeBinding.tertiaryButton).setText(this.getString(2132017657));
        ((MaterialButton)this.getBinding().badgeBinding.primaryButton).setOnClickListener(new SignInClickHandler(this, 0));
        ((MaterialButton)this.getBinding().badgeBinding.secondaryButton).setOnClickListener(new SignInClickHandler(this, 1));
        ((Button)this.getBinding().badgeBinding.tertiaryButton).setOnClickListener(new SignInClickHandler(this, 2));
        // Index 0 watches the email field and index 1 the password field. Each view creation adds
        // a new watcher to the new field.
        this.getBinding().emailField.addTextChangedListener(new SignInTextWatcher(this, 0));
        this.getBinding().passwordField.addTextChangedListener(new SignInTextWatcher(this, 1));
    }

    @Override
    public final boolean isPaused() {
        return this.paused;
    }

    /**
     * Fails until onCreateView has assigned binding. It is never cleared, so later calls return
     * the most recent view's binding.
     */
    public final LoginFormBinding getBinding() {
        LoginFormBinding loginFormBinding = this.binding;
        if (loginFormBinding == null) {
            j_2.w0("binding");
            throw null;
        }
        return loginFormBinding;
    }

    public final LoginViewModel getViewModel() {
        return (LoginViewModel)this.viewModel.getValue();
    }
}
