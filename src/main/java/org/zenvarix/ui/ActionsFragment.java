/*
 * Shows a list of actions in an Epoxy recycler, with a close button that acts as back.
 * setupController creates an ActionsController. onViewCreated hands the controller to the
 * recycler, registers this fragment as its listener and observes the view model's actionItems
 * while the view lives.
 */
package org.zenvarix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.RecyclerBinding;
import app.binding.RecyclerBindingBase;

import com.airbnb.epoxy.EpoxyController;

import app.home.ChangeObserver;
import app.home.ControllerFragment;

import org.zenvarix.controller.ActionsController;

import app.viewmodel2.BundleViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ActionsFragment extends ControllerFragment {
    public static final int defaultValue = 0;
    public RecyclerBindingBase binding;
    public final boolean showBackButton;

    public ActionsFragment() {
        // Set once; the base reads it through showBackButton.
        this.showBackButton = true;
    }

    @Override
    public final boolean showBackButton() {
        return this.showBackButton;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        RecyclerBinding viewBinding = new RecyclerBinding(inflater.inflate(2131558470, container, false));
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(...)");
        this.binding = (RecyclerBindingBase)viewBinding;
        RecyclerBindingBase current = this.getBinding();
        // Ties the binding's LiveData updates to the view's lifecycle, not the fragment's.
        current.setLifecycleOwner(this.getViewLifecycleOwner());
        this.getBinding();
        this.getViewModel();
        current = this.getBinding();
        return current.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener listener = 
            v -> requireActivity().onBackPressed();
        this.getBinding().closeButton.setOnClickListener(listener);
        RecyclerBindingBase current1 = this.getBinding();
        EpoxyController controller = this.getController();
        current1.recyclerView.setController(controller);
        controller = this.getController();
        ActionsController actionsController;
        // Only an ActionsController takes a listener; any other controller becomes null here, and
        // the check below skips it.
        if (controller instanceof ActionsController) {
            actionsController = (ActionsController) controller;
        } else {
            actionsController = null;
        }
        if (actionsController != null) {
            actionsController.setListener(this);
        }
        // Registered against the view lifecycle, so it ends with the view; index 1 selects this
        // fragment's handling in ChangeObserver.
        this.getViewModel().actionItems.observe(
            this.getViewLifecycleOwner(), new ChangeObserver(this, 1)
        );
    }

    @Override
    public final BundleViewModel getViewState() {
        return this.getViewModel();
    }

    @Override
    public final void setupController() {
        // Each call replaces any existing controller with a new ActionsController.
        this.controller = new ActionsController();
    }

    public final RecyclerBindingBase getBinding() {
        RecyclerBindingBase recyclerBindingBase = this.binding;
        if (recyclerBindingBase != null) {
            return recyclerBindingBase;
        }
        // Reached when getBinding is called before onCreateView has set the binding.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
