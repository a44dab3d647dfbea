/*
 * Runs the sign-up form. An AuthViewModel scoped to this fragment is placed in the form's data
 * binding. onViewCreated sets the header and button texts, hides one button, and attaches click,
 * text and checkbox listeners; each kind shares one class, told apart by an index. The view
 * model's messages and user result are observed from onCreate until the fragment is destroyed. The
 * binding exists only after onCreateView, and getBinding throws before then.
 */
package org.zenvarix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


import app.binding.ProfileFormBinding;
import app.binding.ProfileFormBindingBase;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Reflection;



import app.home.CreateAccountCheckListener;
import app.home.CreateAccountClickListener;
import app.home.CreateAccountFragmentBase;
import app.home.CreateAccountObserver;
import app.home.CreateAccountTextWatcher;
import app.home.DefaultViewModelFactoryProvider;
import app.home.ViewModelExtrasProvider;
import app.home.ViewModelStoreProvider;



import app.viewmodel2.AuthViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class CreateAccountFragment extends CreateAccountFragmentBase {
    public ProfileFormBindingBase binding;
    public final boolean showBackButton;

    public final kotlin.Lazy viewModel3;

    public CreateAccountFragment() {
        // Read by the base through showBackButton.
        showBackButton = true;
        kotlin.jvm.functions.Function0 ownerProducer = () -> this;
        kotlin.Lazy owner = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ownerProducer);
        // Index 2 is this fragment's case in the shared provider classes, all built around the
        // fragment as owner.
        viewModel3 = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AuthViewModel.class),
                new ViewModelStoreProvider(owner, 2), new ViewModelExtrasProvider(owner, 2),
                new DefaultViewModelFactoryProvider(this, owner, 2));
    }

    @Override
    public final boolean showBackButton() {
        return this.showBackButton;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once in onCreate with the fragment as owner, so a rebuilt view adds no
        // duplicates. Index 0 handles messages and index 1 handles the user.
        this.getViewModel3().messageLiveData.observe(this, new CreateAccountObserver(this, 0));
        this.getViewModel3().userLiveData.observe(this, new CreateAccountObserver(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ProfileFormBinding viewBinding = new ProfileFormBinding(inflater.inflate(2131558472, container, false));
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(...)");
        this.binding = (ProfileFormBindingBase)viewBinding;
        getBinding().setLifecycleOwner(this.getViewLifecycleOwner());
        ProfileFormBindingBase current = this.getBinding();
        AuthViewModel viewModel = this.getViewModel3();
        ProfileFormBinding formBinding = (ProfileFormBinding) current;
        // Assigned directly, then flagged dirty, notified and rebound, as a generated binding
        // setter does.
        formBinding.viewModel = viewModel;
        synchronized (formBinding) {
            // Done under the binding's own lock so concurrent flag updates do not drop bits.
            formBinding.dirtyFlags |= 0x20L;
        }
        formBinding.notifyPropertyChanged(2);
        formBinding.invalidateAll();
        return this.getBinding().getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // After the base setup, the next lines fill the section header and two image buttons from
        // string resources. They hide the third button with GONE, which also frees its layout
        // space.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) this.getBinding().sectionBinding.first).setText((this.getString(2132017307)));
        ((TextView) this.getBinding().sectionBinding.second).setText((this.getString(2132017306)));
        ((MaterialButton) this.getBinding().imageBinding.first).setText(this.getString(2132017308));
        ((MaterialButton) this.getBinding().imageBinding.second).setText((this.getString(2132017222)));
        ((Button) getBinding().imageBinding.third).setVisibility(View.GONE);
        ((MaterialButton) this.getBinding().imageBinding.first).setOnClickListener(new CreateAccountClickListener(this, 0));
        ((MaterialButton) this.getBinding().imageBinding.second).setOnClickListener(new CreateAccountClickListener(this, 1));
        // Click listener indices run 0 to 3: the two image buttons take 0 and 1, secondButton
        // takes 2 and firstButton takes 3.
        this.getBinding().secondButton.setOnClickListener(new CreateAccountClickListener(this, 2));
        this.getBinding().firstButton.setOnClickListener(new CreateAccountClickListener(this, 3));
        // Watcher indices do not follow field names: secondInput gets 0, thirdInput 1, firstInput
        // 2, fourthInput 3 and fifthInput 4. Keep this mapping when reordering.
        this.getBinding().secondInput.addTextChangedListener(new CreateAccountTextWatcher(this, 0));
        this.getBinding().thirdInput.addTextChangedListener(new CreateAccountTextWatcher(this, 1));
        this.getBinding().firstInput.addTextChangedListener(new CreateAccountTextWatcher(this, 2));
        this.getBinding().fourthInput.addTextChangedListener(new CreateAccountTextWatcher(this, 3));
        this.getBinding().fifthInput.addTextChangedListener(new CreateAccountTextWatcher(this, 4));
        // The two checkboxes get indices 0 and 1 in the shared checked-change listener.
        this.getBinding().firstCheckBox.setOnCheckedChangeListener(new CreateAccountCheckListener(this, 0));
        this.getBinding().secondCheckBox.setOnCheckedChangeListener(new CreateAccountCheckListener(this, 1));
    }

    public final ProfileFormBindingBase getBinding() {
        ProfileFormBindingBase profileFormBindingBase = this.binding;
        if (profileFormBindingBase != null) {
            return profileFormBindingBase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * The first call creates the view model; later calls return the same instance.
     */
    public final AuthViewModel getViewModel3() {
        return (AuthViewModel)this.viewModel3.getValue();
    }
}
