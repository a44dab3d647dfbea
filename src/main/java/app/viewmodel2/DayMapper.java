package app.viewmodel2;

import app.api.mapping.ContentRepository;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Loads the list a DayInput names, starting at its day offset; DayViewModel switches to each new
 * load, so only the latest input's result arrives.
 */
public final class DayMapper implements Function {
    public final DayViewModel viewModel;

    public DayMapper(DayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object value) {
        DayInput input = (DayInput) value;
        return (ObservableSource) ContentRepository.Companion.loadSectionList(viewModel.viewRepository, null, null,
                input.listId, input.listType, input.offset, 30, null, null, java.util.Collections.emptyList(), null);
    }
}
