/*
 * A paging DataSource factory that null-checks its four arguments, builds one SearchPresenter in
 * its constructor, and returns that same instance from every create call.
 */
package app.obtavex;

import app.playback.AppSettings;

import androidx.paging.DataSource;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import org.zenvarix.model.SearchInput;
import kotlin.jvm.internal.Intrinsics;

public final class SearchController2 extends DataSource.Factory {
	public final SearchPresenter presenter;

	public SearchController2(
			SearchInput searchInput, ByuApiService service,
			AppSettings settings,
			CompositeDisposable compositeDisposable) {
		Intrinsics.checkNotNullParameter(searchInput, "searchInput");
		Intrinsics.checkNotNullParameter(service, "service");
		Intrinsics.checkNotNullParameter(settings, "settings");
		Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
		presenter =
				new SearchPresenter(
						searchInput, service, settings, compositeDisposable);
	}

	@Override
	public DataSource create() {
		// Because the instance is reused, anyone observing presenter.results sees every load
		// through one LiveData.
		return presenter;
	}
}
