package app.viewmodel2;

import androidx.lifecycle.LiveData;

import app.obtavex.SearchController2;

import kotlin.jvm.functions.Function1;

/**
 * The switchMap steps of SearchViewModel: the paged list of the current query, and whether the
 * current query's searches returned results (the presenter's result state).
 */
public final class SearchMappings implements Function1 {
    public static final SearchMappings pagedResults = new SearchMappings(0);
    public static final SearchMappings hasResults = new SearchMappings(1);

    public final int kind;

    public SearchMappings(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 0) {
            return (LiveData) value;
        }
        return ((SearchController2) value).presenter.results;
    }
}
