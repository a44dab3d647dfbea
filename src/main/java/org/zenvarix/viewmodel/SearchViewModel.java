/*
 * Turns search queries into two observable lists, suggestions and results. Calls to search write a
 * SearchInput into searchInput. The constructor chains two SearchSourceFunction transforms off
 * that input. The first stage feeds the suggestions mediator and the second stage feeds the
 * results mediator, each through its own mapper from Handlers.
 */
package org.zenvarix.viewmodel;

import androidx.databinding.g_2;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.h1_2;

import checks.NullChecks;

import handlers.Handlers;

import livedata.LiveDataTransforms;

import org.zenvarix.model.SearchInput;

import repository.ViewRepository;

import vm.PagedViewModel;
import vm.SearchSourceFunction;

public final class SearchViewModel extends PagedViewModel {
    public final ViewRepository viewRepository;
    public final g_2 searchQuery;
    public final int pageSize;
    public final MutableLiveData searchInput;
    public final MediatorLiveData results;
    public final MediatorLiveData suggestions;

    public SearchViewModel(ViewRepository viewRepository) {
        NullChecks.checkParameter(viewRepository, "viewRepository");
        this.viewRepository = viewRepository;
        this.searchQuery = new g_2();
        this.pageSize = 20;
        MutableLiveData input = new MutableLiveData();
        this.searchInput = input;
        SearchSourceFunction sourceFunction = new SearchSourceFunction(this, 0);
        // Stage 0 derives a source from each input value. Stage 1 below is derived from that
        // source, so results depend on both stages while suggestions depend only on this first
        // one.
        MediatorLiveData source = LiveDataTransforms.transform(input, sourceFunction);
        MediatorLiveData resultSource = LiveDataTransforms.transform(source, new SearchSourceFunction(this, 1));
        // Each exposed list is a mediator that maps its source through a mapper.
        MediatorLiveData mappedResults = new MediatorLiveData();
        mappedResults.addSource(resultSource, new h1_2(Handlers.RESULTS_MAPPER, mappedResults));
        this.results = mappedResults;
        MediatorLiveData mappedSuggestions = new MediatorLiveData();
        mappedSuggestions.addSource(source, new h1_2(Handlers.SUGGESTIONS_MAPPER, mappedSuggestions));
        this.suggestions = mappedSuggestions;
    }

    public final String getSearchText() {
        SearchInput current = (SearchInput) this.searchInput.getValue();
        // Returns null until search has stored a first input.
        if (current != null) {
            return current.getQuery();
        }
        return null;
    }

    public final void search(String query) {
        System.out.println((Object) "[SEARCH] SearchVm.search: ".concat(query));
        MutableLiveData input = this.searchInput;
        SearchInput current = (SearchInput) input.getValue();
        // The input changes only when the query text differs from the stored one. Repeating the
        // same query, or passing null when no input exists yet, leaves searchInput untouched, so
        // nothing reaches the transforms.
        if (!NullChecks.areEqual(current != null ? current.getQuery() : null, query)) {
            SearchInput latest = (SearchInput) input.getValue();
            // The new SearchInput keeps the previous filter, or null if there was no prior input,
            // so changing the text never drops an applied filter.
            input.k(new SearchInput(query, latest != null ? latest.getFilter() : null));
        }
    }
}
