/*
 * Runs a single-field password reset form backed by a FetchViewModel scoped to this fragment.
 * onCreate observes the view model's message and success LiveData for the fragment's lifetime.
 * onCreateView puts the view model into the data binding. onViewCreated sets the texts, hides the
 * second image button, and attaches the click listeners and one input watcher.
 */
package org.zenvarix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


import app.binding.SingleFieldBinding;
import app.binding.SingleFieldBindingBase;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Reflection;



import app.home.DefaultViewModelFactoryProvider;
import app.home.ForgotPasswordClickListener;
import app.home.ForgotPasswordFragmentBase;
import app.home.ForgotPasswordObserver;
import app.home.ViewModelExtrasProvider;
import app.home.ViewModelStoreProvider;


import listeners.InputTextWatcher;


import app.viewmodel2.FetchViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordFragment extends ForgotPasswordFragmentBase {
    public SingleFieldBindingBase binding;
    public static final int INIT_MARKER = 0;
    public final boolean showBackButton;

    public final kotlin.Lazy viewModel4;

    public ForgotPasswordFragment() {
        showBackButton = true;
        kotlin.jvm.functions.Function0 ownerProducer = () -> this;
        kotlin.Lazy owner = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ownerProducer);
        // Index 3 picks this fragment's case in the provider classes shared with the other form
        // fragments.
        viewModel4 = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FetchViewModel.class),
                new ViewModelStoreProvider(owner, 3), new ViewModelExtrasProvider(owner, 3),
                new DefaultViewModelFactoryProvider(this, owner, 3));
    }

    @Override
    public final boolean showBackButton() {
        return this.showBackButton;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both observers read the same lazy; getValue creates the view model on first use and
        // returns that instance afterwards. Index 0 handles messages and index 1 handles success.
        kotlin.Lazy viewModelLazy = this.viewModel4;
        ((FetchViewModel)viewModelLazy.getValue()).messageLiveData.observe(this, new ForgotPasswordObserver(this, 0));
        ((FetchViewModel)viewModelLazy.getValue()).successLiveData.observe(this, new ForgotPasswordObserver(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        SingleFieldBinding viewBinding = new SingleFieldBinding(inflater.inflate(2131558473, container, false));
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(...)");
        this.binding = (SingleFieldBindingBase)viewBinding;
        this.getBinding().setLifecycleOwner(this.getViewLifecycleOwner());
        SingleFieldBindingBase current = this.getBinding();
        FetchViewModel viewModel = (FetchViewModel) this.viewModel4.getValue();
        SingleFieldBinding fieldBinding = (SingleFieldBinding) current;
        fieldBinding.viewModel = viewModel;
        synchronized (fieldBinding) {
            // Marks the view model field dirty under the binding's lock, as a generated setter
            // would, before notifying and rebinding.
            fieldBinding.dirtyFlags |= 2L;
        }
        fieldBinding.notifyPropertyChanged(2);
        fieldBinding.invalidateAll();
        return this.getBinding().getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Below, the first image button and the third button get texts and click listeners,
        // indices 0 and 1. The second image button is hidden with GONE and gets no listener.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) this.getBinding().sectionBinding.first).setText((this.getString(2132017409)));
        ((TextView) this.getBinding().sectionBinding.second).setText((this.getString(2132017407)));
        ((MaterialButton) this.getBinding().imageBinding.first).setText(this.getString(2132017744));
        ((MaterialButton) this.getBinding().imageBinding.second).setVisibility(View.GONE);
        ((Button) this.getBinding().imageBinding.third).setText((this.getString(2132017222)));
        ((MaterialButton) this.getBinding().imageBinding.first).setOnClickListener(new ForgotPasswordClickListener(this, 0));
        ((Button) this.getBinding().imageBinding.third).setOnClickListener(new ForgotPasswordClickListener(this, 1));
        // Each change to the single input goes to InputTextWatcher with index 1.
        this.getBinding().input.addTextChangedListener(new InputTextWatcher(this, 1));
    }

    public final SingleFieldBindingBase getBinding() {
        SingleFieldBindingBase singleFieldBindingBase = this.binding;
        if (singleFieldBindingBase != null) {
            return singleFieldBindingBase;
        }
        // Reached when getBinding is called before onCreateView has run.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
