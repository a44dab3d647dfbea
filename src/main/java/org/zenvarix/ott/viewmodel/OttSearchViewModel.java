/*
 * Turns the text held in query into a flow of search results: each new query value starts
 * SearchTransform and cancels the run begun for the previous value, so results for old text never
 * reach a collector. As query is a StateFlow, setting it to the text it already holds emits
 * nothing and starts no search.
 */
package org.zenvarix.ott.viewmodel;

import app.viewmodel2.BaseViewModel;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.MutableStateFlow;
import flows.SearchTransform;

import app.api.mapping.ContentRepository;

import kotlinx.coroutines.flow.StateFlowKt;

public final class OttSearchViewModel extends BaseViewModel {

    public final ContentRepository repository;

    public final MutableStateFlow query;

    public final ChannelFlowTransformLatest searchResults;

    public OttSearchViewModel(ContentRepository repository) {
        super();

        this.repository = repository;

        this.query = StateFlowKt.MutableStateFlow("");

        SearchTransform swipeSource = new SearchTransform(null, this);

        // Read but not used further
        int bufferCapacity = Channel.BUFFERED;

        // -2 is the value of Channel.BUFFERED, so results are kept in a default-sized buffer and
        // the transform suspends when it is full rather than dropping any.
        this.searchResults = new ChannelFlowTransformLatest(swipeSource, this.query, EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
    }
}
