/*
 * Presents the sign-in form. A LoginViewModel scoped to this fragment drives the bound layout, and
 * its message LiveData surfaces as toasts. The view model is created lazily on the first
 * getViewModel6 call. onCreate observes its messages, and onCreateView binds the view model into
 * LoginFormBinding. onViewCreated logs a logon analytics event, labels the buttons, wires their
 * click handlers and watches the email and password fields. getBinding must not be called before
 * onCreateView has assigned the binding.
 */
package org.zenvarix.ui;

import kotlin.jvm.internal.Reflection;

import app.viewmodel2.LoginViewModel;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import android.widget.Toast;
import androidx.lifecycle.MutableLiveData;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.button.MaterialButton;

import java.util.Hashtable;




import app.binding.LoginFormBinding;

import app.home.SignInClickHandler;
import app.home.SignInFragmentBase;
import app.home.SignInTextWatcher;
import app.home.ViewModelStoreProvider;
import app.home.ViewModelExtrasProvider;
import app.home.DefaultViewModelFactoryProvider;


import app.playback.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

public final class SignInFragment extends SignInFragmentBase {
    public static final int DEFAULT_VALUE = 0x0;
    public LoginFormBinding binding;
    /**
     * This field is final and is set only to true in the constructor, so isPaused always reports
     * true for this screen.
     */
    public final boolean paused;
    public final kotlin.Lazy viewModel;

    public SignInFragment() {
        this.paused = true;
        // The owner producer returns this fragment. The view model's store, extras and factory
        // therefore come from the fragment rather than the activity, and the view model lives as
        // long as the fragment.
        kotlin.jvm.functions.Function0 ownerProducer = () -> this;
        // Mode NONE computes the owner once on first access without synchronization, so it expects
        // access from a single thread.
        kotlin.Lazy lazyOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerProducer);
        // All three providers share this one lazy owner, so they resolve against the same
        // instance.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(LoginViewModel.class), new ViewModelStoreProvider(lazyOwner, 8), new ViewModelExtrasProvider(lazyOwner, 8), new DefaultViewModelFactoryProvider(this, lazyOwner, 8));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MutableLiveData liveData = this.getViewModel6().message;
        // The observer uses the fragment's lifecycle, not the view's, so it stays registered when
        // the view is recreated. Null messages are ignored, and non-null ones are cast to String
        // for the toast.
        liveData.observe(this, message -> { if (message != null) Toast.makeText(getActivity(), (String) message, Toast.LENGTH_SHORT).show(); });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131558482, container, false);
        LoginFormBinding viewDataBinding = new LoginFormBinding(view);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "inflate(...)");
        this.binding = (LoginFormBinding)viewDataBinding;
        // With the view lifecycle owner set, LiveData bound in the layout updates with the view
        // and stops with it.
        this.getBinding().setLifecycleOwner(this.getViewLifecycleOwner());
        LoginFormBinding loginFormBinding = this.getBinding();
        LoginViewModel loginViewModel = this.getViewModel6();
        LoginFormBinding bindingImpl = loginFormBinding;
        bindingImpl.viewModel = loginViewModel;
        // mark the view model as changed and schedule a rebind
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 4L;
        }
        bindingImpl.notifyPropertyChanged(2);
        bindingImpl.invalidateAll();
        View root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker analyticsTracker = this.analytics;
        if (analyticsTracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analyticsManager");
            throw null;
        }
        Hashtable dictionary = new Hashtable<>();
        // The event carries a dictionary that setVarPair fills before sending, whereas the search
        // screen sends an empty one.
        AnalyticsTracker.setVarPair(6, "account: logon", dictionary);
        analyticsTracker.sendAnalytics("logon", "logon", dictionary);
        ((TextView)this.getBinding().avatarBinding.first).setText(this.getString(2132017738));
        ((TextView)this.getBinding().avatarBinding.second).setText(this.getString(2132017737));
        ((MaterialButton)this.getBinding().badgeBinding.first).setText(this.getString(2132017721));
        ((MaterialButton)this.getBinding().badgeBinding.second).setText(this.getString(2132017308));
        ((Button)this.getBinding().badgeBinding.third).setText(this.getString(2132017657));
        ((MaterialButton)this.getBinding().badgeBinding.first).setOnClickListener(new SignInClickHandler(this, 0));
        ((MaterialButton)this.getBinding().badgeBinding.second).setOnClickListener(new SignInClickHandler(this, 1));
        ((Button)this.getBinding().badgeBinding.third).setOnClickListener(new SignInClickHandler(this, 2));
        // Each field gets its own SignInTextWatcher, told apart by index 0 for email and 1 for
        // password.
        this.getBinding().emailField.addTextChangedListener(new SignInTextWatcher(this, 0));
        this.getBinding().passwordField.addTextChangedListener(new SignInTextWatcher(this, 1));
    }

    @Override
    public final boolean isPaused() {
        return this.paused;
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has assigned the
     * binding.
     */
    public final LoginFormBinding getBinding() {
        LoginFormBinding loginFormBinding = this.binding;
        if (loginFormBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return loginFormBinding;
    }

    /**
     * The first call creates or fetches the fragment-scoped LoginViewModel, and later calls return
     * the cached instance.
     */
    public final LoginViewModel getViewModel6() {
        return (LoginViewModel)this.viewModel.getValue();
    }
}
