/*
 * Loads search pages: loadInitial asks for the first page with no cursor, and loadAfter passes the
 * page key as the cursor, both through search. Requests run on the I/O scheduler and are observed
 * on the main thread. Each load first posts AuthState.SIGNED_IN to results, and a failure posts an
 * ErrorState through SearchErrorHandler. Every subscription is added to the shared
 * CompositeDisposable so its owner can cancel it.
 */
package app.obtavex;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import app.playback.AppSettings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.zenvarix.model.SearchInput;
import org.zenvarix.model.SearchResults;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

/**
 * Pages search results for a {@link SearchInput}, publishing load states to {@link #results}.
 */
public final class SearchPresenter extends PageKeyedDataSource {
	public final SearchInput searchInput;
	public final ByuApiService service;
	public final AppSettings settings;
	public final CompositeDisposable disposables;
	/**
	 * An untyped LiveData of load states, written with postValue so that any thread may publish to
	 * it.
	 */
	public final MutableLiveData results;

	public SearchPresenter(
			SearchInput input, ByuApiService service, AppSettings settings,
			CompositeDisposable compositeDisposable) {
		Intrinsics.checkNotNullParameter(input, "searchInput");
		Intrinsics.checkNotNullParameter(service, "service");
		Intrinsics.checkNotNullParameter(settings, "settings");
		Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
		this.searchInput = input;
		this.service = service;
		this.settings = settings;
		this.disposables = compositeDisposable;
		this.results = new MutableLiveData();
	}

	@Override
	public void loadAfter(PageKeyedDataSource.LoadParams parms, PageKeyedDataSource.LoadCallback resultCallback) {
		// Posted before the request starts; the LoadCallback goes to SearchResultsHandler, the
		// onNext of subscribeBy.
		this.results.postValue(AuthState.SIGNED_IN);
		disposables.add(SubscribersKt.subscribeBy(
				search(parms.requestedLoadSize, (String) parms.key).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				new SearchErrorHandler(this, 0),
				NoOpAction.IGNORE_ERROR,
				new SearchResultsHandler(20, resultCallback, this)));
	}

	/**
	 * Only forward paging is supported: no page is loaded before the first one.
	 */
	@Override
	public void loadBefore(PageKeyedDataSource.LoadParams parms, PageKeyedDataSource.LoadCallback resultCallback) {}

	@Override
	public void loadInitial(PageKeyedDataSource.LoadInitialParams parms, PageKeyedDataSource.LoadInitialCallback resultSink) {
		this.results.postValue(AuthState.SIGNED_IN);
		disposables.add(SubscribersKt.subscribeBy(
				search(parms.requestedLoadSize, null).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				new SearchErrorHandler(this, 1),
				NoOpAction.IGNORE_SUCCESS,
				new SearchResultsHandler(21, resultSink, this)));
	}

	/** An empty query yields empty results without a request. */
	public Observable<SearchResults> search(int i, String str) {
		Observable just;
		// A null query is not treated as empty: it still goes to the server, and Retrofit leaves
		// searchTerm out of the query.
		if (this.searchInput.getQuery() == null
				|| this.searchInput.getQuery().length() != 0) {
			ByuApiService iService = this.service;
			AppSettings settings = this.settings;
			just = iService.searchContent(
					"https://" + settings.getApiViewsBaseUrl() + "/v1/public/search",
					this.searchInput.getQuery(),
					i,
					str,
					"obtavex",
					this.searchInput.getOption());
		} else {
			just =
					Observable.just(
							new SearchResults(null, null, null));
		}
		return just;
	}
}
