package app.obtavex;

import androidx.lifecycle.G_2;

import app.playback.AppSettings;
import app.services.SchedulerHolder;
import app.ui2.DispatchLambda;

import disposal.DisposableBag;

import errors.ErrorThrower;

import load.LoadParams;

import org.zenvarix.model.SearchInput;
import org.zenvarix.model.SearchResults;

import paging.PageSource;
import paging.ResultCallback;
import paging.ResultSink;

import reactive.ApiCall;

import singles.Just;

import support.InitialLoadParams;

import ui.MainScheduler;

/**
 * Pages search results for a {@link SearchInput}, publishing load states to {@link #results}.
 */
public final class SearchPresenter extends PageSource {
	public final SearchInput searchInput;
	public final ByuApiService service;
	public final AppSettings settings;
	public final DisposableBag disposables;
	public final G_2 results;

	public SearchPresenter(
			SearchInput input, ByuApiService service, AppSettings settings,
			DisposableBag compositeDisposable) {
		com.google.firebase.messaging.j_2.o(input, "searchInput");
		com.google.firebase.messaging.j_2.o(service, "service");
		com.google.firebase.messaging.j_2.o(settings, "settings");
		com.google.firebase.messaging.j_2.o(compositeDisposable, "compositeDisposable");
		this.searchInput = input;
		this.service = service;
		this.settings = settings;
		this.disposables = compositeDisposable;
		this.results = new G_2();
	}

	@Override
	public void loadNext(LoadParams parms, ResultCallback resultCallback) {
		// AuthState.SIGNED_IN is published before each request. SearchErrorHandler replaces it
		// with ErrorState if the request fails.
		this.results.i(AuthState.SIGNED_IN);
		// The request runs on the background scheduler and is delivered on the main scheduler. The
		// subscription is added to disposables, so it is released along with the bag.
		disposables.add(com.google.firebase.messaging.j_2.v0(
				search(parms.limit, (String) parms.key).toStream().runOn(SchedulerHolder.background)
						.deliverOn(MainScheduler.get()),
				new SearchErrorHandler(this, 0),
				NoOpAction.IGNORE_ERROR,
				new DispatchLambda(20, resultCallback, this)));
	}

	/**
	 * Loading backwards does nothing, and the callback is never invoked.
	 */
	@Override
	public void loadPrevious(LoadParams parms, ResultCallback resultCallback) {}

	@Override
	public void loadInitial(InitialLoadParams parms, ResultSink resultSink) {
		this.results.i(AuthState.SIGNED_IN);
		// The first page always requests with a null cursor, and failures here go through variant
		// 1 of the error handler.
		disposables.add(com.google.firebase.messaging.j_2.v0(
				search(parms.limit, null).toStream().runOn(SchedulerHolder.background)
						.deliverOn(MainScheduler.get()),
				new SearchErrorHandler(this, 1),
				NoOpAction.IGNORE_SUCCESS,
				new DispatchLambda(21, resultSink, this)));
	}

	/** An empty query yields empty results without a request. */
	public ApiCall<SearchResults> search(int i, String str) {
		ApiCall just;
		// A null query still sends a request. Only an empty string skips the network and yields a
		// Just holding all-null SearchResults.
		if (this.searchInput.getQuery() == null
				|| this.searchInput.getQuery().length() != 0) {
			ByuApiService iService = this.service;
			AppSettings settings = this.settings;
			just = iService.searchContent(
					ErrorThrower.concat(
							"https://", settings.apiViewsBaseUrl, "/v1/public/search"),
					this.searchInput.getQuery(),
					i,
					str,
					"obtavex",
					this.searchInput.getOption());
		} else {
			just =
					new Just(
							new SearchResults(null, null, null));
		}
		return just;
	}
}
