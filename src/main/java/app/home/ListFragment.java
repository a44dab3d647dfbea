/*
 * Shows an account details form bound to an AccountDetailsViewModel scoped to this fragment.
 * onCreate attaches toast observers for the message and authenticated values. onCreateView
 * inflates the binding and connects it to the view model. onViewCreated starts login-state
 * collection and wires the button, the three text inputs and the checkbox. Each resume emits true
 * on the view model's loadRequests.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.binding.DatePickerFormBinding;
import app.binding.FormBindingBase;
import app.chip.ChipCheckListener;
import app.viewmodel2.AccountDetailsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ListFragment extends HiltCustomFragmentBase {
    public static final int DEFAULT_POSITION = 0;
    public FormBindingBase binding;
    /**
     * Created on first access through getAccountViewModel, using the store, extras and factory
     * providers built in the constructor.
     */
    public final kotlin.Lazy viewModelLazy;

    public ListFragment() {
        kotlin.jvm.functions.Function0 fragmentProducer = () -> this;
        final kotlin.Lazy ownerLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, fragmentProducer);
        // The owner lazy yields this fragment itself, so the view model lives in this fragment's
        // own store and is kept across configuration changes.
        this.viewModelLazy = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AccountDetailsViewModel.class), new ViewModelStoreProvider(ownerLazy, 0), new ViewModelExtrasProvider(ownerLazy, 0), new DefaultViewModelFactoryProvider(this, ownerLazy, 0));
    }

    public final AccountDetailsViewModel getAccountViewModel() {
        return (AccountDetailsViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Throws an uninitialized-property error if called before onCreateView assigns binding, or
     * from code that runs before the view exists.
     */
    public final FormBindingBase getBinding() {
        FormBindingBase formBindingBase = this.binding;
        if (formBindingBase != null) {
            return formBindingBase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Bound to the fragment lifecycle, not the view lifecycle, because onCreate runs before
        // any view exists. The observers therefore survive view recreation.
        getAccountViewModel().message.observe(this, new ToastObserver(this, 0));
        getAccountViewModel().authenticated.observe(this, new ToastObserver(this, 1));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container. The fragment machinery attaches the
        // returned root.
        DatePickerFormBinding boundBinding = new DatePickerFormBinding(layoutInflater.inflate(2131558469, viewGroup, false));
        Intrinsics.checkNotNullExpressionValue(boundBinding, "inflate(...)");
        this.binding = (FormBindingBase) boundBinding;
        getBinding().setLifecycleOwner(getViewLifecycleOwner());
        ((DatePickerFormBinding) getBinding()).viewModel = getAccountViewModel();
        // Bit 16 is set in dirtyFlags while the binding's monitor is held. The property
        // notification and full invalidation come after the view model assignment above.
        synchronized (getBinding()) {
            ((DatePickerFormBinding) getBinding()).dirtyFlags |= 16;
        }
        ((DatePickerFormBinding) getBinding()).notifyPropertyChanged(2);
        ((DatePickerFormBinding) getBinding()).invalidateAll();
        View root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Emits true on each resume, including every return to this screen, not only the first
        // display.
        getAccountViewModel().loadRequests.onNext(Boolean.TRUE);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed
        // and restarts with a new view.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> AccountDetailsCollectorsKt.collectLoginState(this, continuation));
        getBinding().firstButton.setOnClickListener(v -> androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(org.zenvarix.R.id.changePasswordFragment));
        // Indices 0 to 2 let a single watcher class tell the three inputs apart.
        getBinding().firstInput.addTextChangedListener(new FilterTextWatcher(this, 0));
        getBinding().secondInput.addTextChangedListener(new FilterTextWatcher(this, 1));
        getBinding().thirdInput.addTextChangedListener(new FilterTextWatcher(this, 2));
        getBinding().checkBox.setOnCheckedChangeListener(new ChipCheckListener(this, 1));
    }
}
