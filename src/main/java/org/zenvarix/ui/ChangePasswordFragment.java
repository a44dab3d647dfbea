/*
 * Drives a change-password form. A fragment-scoped ChangePasswordViewModel is created lazily,
 * bound into the form's data binding and fed by three text watchers. Its message and success
 * LiveData are observed for the whole fragment lifetime. Observers are added in onCreate and the
 * binding is built in onCreateView, so the view model exists before any view. The up button leaves
 * the screen through navigation.
 */
package org.zenvarix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import app.binding.InputFormBinding;
import app.binding.InputFormBindingBase;


import kotlin.jvm.internal.Reflection;



import app.home.ChangePasswordFragmentBase;
import app.home.DefaultViewModelFactoryProvider;
import app.home.PasswordChangeObserver;
import app.home.PasswordTextWatcher;
import app.home.ViewModelExtrasProvider;
import app.home.ViewModelStoreProvider;



import app.viewmodel2.ChangePasswordViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordFragment extends ChangePasswordFragmentBase {
    public static final int defaultValue = 0;
    public InputFormBindingBase binding;

    public final kotlin.Lazy viewModel2;

    public ChangePasswordFragment() {
        // The owner is the fragment itself, so the view model is scoped to this fragment: it
        // survives configuration changes but not the fragment's removal.
        kotlin.jvm.functions.Function0 ownerProducer = () -> this;
        kotlin.Lazy owner = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ownerProducer);
        // The three provider classes are shared with the other form fragments; each fragment
        // passes its own index, 1 here.
        viewModel2 = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ChangePasswordViewModel.class),
                new ViewModelStoreProvider(owner, 1), new ViewModelExtrasProvider(owner, 1),
                new DefaultViewModelFactoryProvider(this, owner, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observing in onCreate with the fragment as owner keeps one observer per fragment even
        // when the view is rebuilt. Index 0 handles messages and index 1 handles success.
        this.getViewModel2().messageLiveData.observe(this, new PasswordChangeObserver(this, 0));
        this.getViewModel2().successLiveData.observe(this, new PasswordChangeObserver(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        InputFormBinding viewBinding = new InputFormBinding(inflater.inflate(2131558471, container, false));
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(...)");
        this.binding = (InputFormBindingBase)viewBinding;
        this.getBinding().setLifecycleOwner(this.getViewLifecycleOwner());
        InputFormBindingBase current = this.getBinding();
        ChangePasswordViewModel viewModel = this.getViewModel2();
        InputFormBinding formBinding = (InputFormBinding) current;
        // The field is assigned directly. The next three steps then do what a generated binding
        // setter does: mark the field dirty under the binding's lock, notify the property change,
        // and schedule a full rebind.
        formBinding.viewModel = viewModel;
        synchronized (formBinding) {
            // The binding itself is the lock, so this read-modify-write of dirtyFlags cannot lose
            // bits to another update.
            formBinding.dirtyFlags |= 8L;
        }
        formBinding.notifyPropertyChanged(2);
        formBinding.invalidateAll();
        current = this.getBinding();
        return current.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        InputFormBindingBase current = this.getBinding();
        // navigateUp pops this destination and returns to the previous screen.
        current.firstButton.setOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());
        current = this.getBinding();
        // Indices 0, 1 and 2 tell the shared watcher which of the three inputs changed.
        current.firstInput.addTextChangedListener(new PasswordTextWatcher(this, 0));
        current = this.getBinding();
        current.secondInput.addTextChangedListener(new PasswordTextWatcher(this, 1));
        current = this.getBinding();
        current.thirdInput.addTextChangedListener(new PasswordTextWatcher(this, 2));
    }

    public final InputFormBindingBase getBinding() {
        InputFormBindingBase inputFormBindingBase = this.binding;
        if (inputFormBindingBase != null) {
            return inputFormBindingBase;
        }
        // Reached when getBinding is called before onCreateView.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final ChangePasswordViewModel getViewModel2() {
        return (ChangePasswordViewModel)this.viewModel2.getValue();
    }
}
