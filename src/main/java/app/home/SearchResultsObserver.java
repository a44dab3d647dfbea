package app.home;

import auth.AuthEvent;
import auth.AuthFailure;
import app.obtavex.AuthState;
import functions.LambdaFunction;
import lang.UnitValue;
import app.function.Mapper;
import paging.PagedItems;

import org.zenvarix.controller.SearchController;
import org.zenvarix.ui.SearchResultsFragment;

/**
 * Mode 0 submits each set of paged items to the search controller. Other modes map auth events to
 * the loading flag: signed in turns it on, while signed out or a failure turns it off. A null or
 * any other event leaves the flag unchanged. The unit value is always returned.
 */
public final class SearchResultsObserver extends LambdaFunction implements Mapper {
    public final int mode;
    public final SearchResultsFragment fragment;

    public SearchResultsObserver(SearchResultsFragment fragment, int i) {
        super(1);
        this.mode = i;
        this.fragment = fragment;
    }

    @Override // app.function.Mapper
    public final Object apply(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        int i = this.mode;
        ControllerFragment owner = this.fragment;
        switch (i) {
            case 0:
                PagedItems items = (PagedItems) obj;
                // The owner's controller must be a SearchController, otherwise this cast throws.
                SearchController searchController = (SearchController) owner.getController();
                searchController.submitList(items);
                return unit;
            default:
                AuthEvent authEvent = (AuthEvent) obj;
                if (authEvent != null) {
                    if (com.google.firebase.messaging.j_2.d(authEvent, AuthState.SIGNED_IN)) {
                        ((SearchController) owner.getController()).setLoading(true);
                    } else if (com.google.firebase.messaging.j_2.d(authEvent, AuthState.SIGNED_OUT)) {
                        ((SearchController) owner.getController()).setLoading(false);
                    } else if (authEvent instanceof AuthFailure) {
                        ((SearchController) owner.getController()).setLoading(false);
                    }
                }
                return unit;
        }
    }
}
