/*
 * Maps each FilterInput to a list load through the home view model's repository.
 */
package app.viewmodel2;

import app.api.mapping.ContentRepository;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Loads the list a FilterInput names, with its offsets, search text and categories.
 */
public final class ScheduleFilteredMapper implements Function {
    public final HomeViewModel viewModel;

    public ScheduleFilteredMapper(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object value) {
        FilterInput input = (FilterInput) value;
        // Both offset and endOffset come from the input, where the page and day loads fix the size
        // at 30; section and section index are null and no display properties are passed.
        return (ObservableSource) ContentRepository.Companion.loadSectionList(viewModel.viewRepository, null, null,
                input.listId, input.listType, input.offset, input.endOffset, input.query, input.categoryNames, java.util.Collections.emptyList(), null);
    }
}
