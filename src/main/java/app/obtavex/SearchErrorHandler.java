package app.obtavex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/** Publishes an {@link ErrorState} to the presenter's results when a search fails. */
public final class SearchErrorHandler extends Lambda implements Function1 {
	public final int variant;
	public final SearchPresenter searchPresenter;

	public SearchErrorHandler(SearchPresenter presenter, int i) {
		super(1);
		this.variant = i;
		this.searchPresenter = presenter;
	}

	/**
	 * Both variants do the same thing. Any error replaces the presenter's results with a new
	 * ErrorState, and the throwable itself is not kept.
	 */
	public void onError(Throwable throwable) {
		switch (this.variant) {
			case 0:
				Intrinsics.checkNotNullParameter(throwable, "it");
				this.searchPresenter.results.postValue(new ErrorState());
				return;
			default:
				Intrinsics.checkNotNullParameter(throwable, "it");
				this.searchPresenter.results.postValue(new ErrorState());
				return;
		}
	}

	/**
	 * The result is always Unit.INSTANCE. A non-Throwable argument fails the cast
	 * with ClassCastException.
	 */
	@Override
	public Object invoke(Object throwable) {
		Unit coroutineSingletons = Unit.INSTANCE;
		switch (this.variant) {
			case 0:
				onError((Throwable) throwable);
				break;
			default:
				onError((Throwable) throwable);
				break;
		}
		return coroutineSingletons;
	}
}
