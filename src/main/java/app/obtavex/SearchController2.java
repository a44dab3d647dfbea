package app.obtavex;

import app.playback.AppSettings;

import androidx.paging.DataSource;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import org.zenvarix.model.SearchInput;

/**
 * It holds one SearchPresenter, built once from the same four arguments. Each argument is checked
 * here and again by the presenter.
 */
public final class SearchController2 extends DataSource.Factory {
	public final SearchPresenter presenter;

	public SearchController2(
			SearchInput searchInput, ByuApiService service,
			AppSettings settings,
			CompositeDisposable compositeDisposable) {
		com.google.firebase.messaging.j_2.o(searchInput, "searchInput");
		com.google.firebase.messaging.j_2.o(service, "service");
		com.google.firebase.messaging.j_2.o(settings, "settings");
		com.google.firebase.messaging.j_2.o(compositeDisposable, "compositeDisposable");
		presenter =
				new SearchPresenter(
						searchInput, service, settings, compositeDisposable);
	}

	@Override
	public DataSource create() {
		return presenter;
	}
}
