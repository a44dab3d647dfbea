/*
 * Keeps an Epoxy controller's state across view recreation by parking it in a view model's bundle.
 * onViewCreated first has the subclass build the controller through setupController, then restores
 * state from the bundle of whatever view model getViewState returns. onDestroyView creates that
 * bundle if it is missing and saves the controller into it. With the default getViewState
 * returning null, nothing is restored or saved.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import app.viewmodel2.BundleViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base home fragment with an attached Epoxy controller.
 */
public abstract class ControllerFragment extends BaseItemFragment {
    /**
     * Expected to be assigned by setupController; getController throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public com.airbnb.epoxy.EpoxyController controller;

    /**
     * Returns the view model whose bundle keeps the controller state, or null if the state is not kept.
     */
    public BundleViewModel getViewState() {
        // Subclasses override this to opt in; a null result turns off both the restore in
        // onViewCreated and the save in onDestroyView.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Must run before the restore below, because getController throws until setupController
        // has set the controller field.
        setupController();
        BundleViewModel viewModel = getViewState();
        if(viewModel != null) {
            Bundle bundle = viewModel.arguments;
            if (bundle != null)
                getController().onRestoreInstanceState(bundle);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        BundleViewModel state = getViewState();
        // A view model without a bundle gets a fresh empty one here, so even the first teardown
        // has somewhere to save controller state.
        if((state != null ? state.arguments : null) == null){
            BundleViewModel viewModel = getViewState();
            if(viewModel != null) {
                viewModel.arguments = new Bundle();
            }
        }
        BundleViewModel viewModel = getViewState();
        if(viewModel != null) {

            Bundle bundle = viewModel.arguments;
            if (bundle != null)
                getController().onSaveInstanceState(bundle);
        }
    }

    /**
     * Sets up the controller; called from onViewCreated.
     */
    public abstract void setupController();

    /**
     * Gets the controller.
     */
    public final com.airbnb.epoxy.EpoxyController getController() {
        com.airbnb.epoxy.EpoxyController controller = this.controller;
        if(controller == null){
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        } else
            return controller;

    }

}
