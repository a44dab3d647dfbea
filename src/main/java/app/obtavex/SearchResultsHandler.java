package app.obtavex;

import androidx.paging.PageKeyedDataSource;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.zenvarix.model.PageInfo;
import org.zenvarix.model.SearchResults;

/**
 * Hands one page of search results to the paging callback, with the page's end cursor as the key
 * of the next page, then marks the presenter loaded. Kind 20 answers loadAfter, any other kind
 * answers loadInitial (no previous page).
 */
public final class SearchResultsHandler extends Lambda implements Function1 {
	public final int kind;
	public final Object callback;
	public final SearchPresenter presenter;

	public SearchResultsHandler(int kind, Object callback, SearchPresenter presenter) {
		super(1);
		this.kind = kind;
		this.callback = callback;
		this.presenter = presenter;
	}

	@Override
	public Object invoke(Object value) {
		SearchResults results = (SearchResults) value;
		List items = results.toItems();
		PageInfo pageInfo = results.getPageInfo();
		// The end cursor is null when pageInfo is absent, which ends the paging.
		String endCursor = pageInfo != null ? pageInfo.getEndCursor() : null;
		if (this.kind == 20) {
			((PageKeyedDataSource.LoadCallback) this.callback).onResult(items, endCursor);
		} else {
			((PageKeyedDataSource.LoadInitialCallback) this.callback).onResult(items, null, endCursor);
		}
		// Set only after the callback returns; SIGNED_OUT is the "loaded" state (SIGNED_IN is
		// "loading", see SearchPresenter).
		this.presenter.results.setValue(AuthState.SIGNED_OUT);
		return Unit.INSTANCE;
	}
}
