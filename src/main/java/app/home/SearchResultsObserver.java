/*
 * Function object that feeds SearchResultsFragment's SearchController, with mode choosing the
 * input. Mode 0 receives a PagedList and submits it to the controller. Any other mode receives a
 * ResultState and turns it into the controller's loading flag. Each call returns Unit, and the
 * fragment's controller must already be set up, because getController throws otherwise.
 */
package app.home;

import app.obtavex.ResultState;
import app.obtavex.ErrorState;
import app.obtavex.AuthState;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.paging.PagedList;

import org.zenvarix.controller.SearchController;
import org.zenvarix.ui.SearchResultsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultsObserver extends Lambda implements Function1 {
    public final int mode;
    public final SearchResultsFragment fragment;

    public SearchResultsObserver(SearchResultsFragment fragment, int i) {
        // Declares arity 1: invoke takes exactly one argument.
        super(1);
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        ControllerFragment owner = this.fragment;
        switch (i) {
            case 0:
                PagedList items = (PagedList) obj;
                // The controller must be a SearchController; any other controller type throws
                // ClassCastException here.
                SearchController searchController = (SearchController) owner.getController();
                searchController.submitList(items);
                return unit;
            default:
                ResultState authEvent = (ResultState) obj;
                // SIGNED_IN turns loading on, and SIGNED_OUT or any ErrorState turns it off; null
                // and every other state leave the flag as it is.
                if (authEvent != null) {
                    if (Intrinsics.areEqual(authEvent, AuthState.SIGNED_IN)) {
                        ((SearchController) owner.getController()).setLoading(true);
                    } else if (Intrinsics.areEqual(authEvent, AuthState.SIGNED_OUT)) {
                        ((SearchController) owner.getController()).setLoading(false);
                    } else if (authEvent instanceof ErrorState) {
                        ((SearchController) owner.getController()).setLoading(false);
                    }
                }
                return unit;
        }
    }
}
