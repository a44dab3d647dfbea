package org.zenvarix.ott.viewmodel;

import base.BaseViewModel;

import buffering.OverflowStrategy;

import contexts.ContextDefaults;

import flowops.LatestTransformFlow;

import flows.FlowDefaults;
import flows.MutableValueFlow;
import flows.SearchTransform;

import repositories.ViewRepository;

import valueflows.ValueFlows;

public final class OttSearchViewModel extends BaseViewModel {

    public final ViewRepository repository;

    public final MutableValueFlow query;

    public final LatestTransformFlow searchResults;

    public OttSearchViewModel(ViewRepository repository) {
        super();

        this.repository = repository;

        this.query = ValueFlows.create("");

        SearchTransform swipeSource = new SearchTransform(null, this);

        // Read but not used further
        int bufferCapacity = FlowDefaults.BUFFER_CAPACITY;

        // Results are derived from query through SearchTransform, and the producer suspends rather
        // than dropping values when the buffer overflows.
        this.searchResults = new LatestTransformFlow(swipeSource, this.query, ContextDefaults.EMPTY, -2, OverflowStrategy.SUSPEND);
    }
}
