package app.viewmodel2;

import android.util.Log;

import app.api.mapping.ResultWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.zenvarix.model.SectionList;

/**
 * Kind 0 handles a failed load, kind 1 a loaded list for HomeViewModel: either way the loading
 * and refreshing flags are lowered; a successful load publishes the list, as an item container,
 * on items.
 */
public final class ScheduleFilteredResultHandler implements Function1 {
    public final HomeViewModel viewModel;
    public final int kind;

    public ScheduleFilteredResultHandler(HomeViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        HomeViewModel model = this.viewModel;
        model.isLoading.set(false);
        model.queryInput.set(false);
        if (kind == 0) {
            Log.e("HomeViewModel", "List load failed", (Throwable) value);
        } else {
            ResultWrapper result = (ResultWrapper) value;
            if (result.success) {
                SectionList list = (SectionList) result.data;
                model.items.setValue(list.getList().toItemContainer(list.getSection(), list.getSectionIndex(), null, false));
            }
        }
        return Unit.INSTANCE;
    }
}
