package app.viewmodel2;

import android.util.Log;

import app.api.mapping.ResultWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.zenvarix.model.SectionList;

/**
 * Kind 0 handles a failed load, kind 1 a loaded day: either way the refresh and retry flags are
 * lowered; a successful load publishes the day's list, as an item container, on loadingState.
 */
public final class DayConsumer implements Function1 {
    public final DayViewModel viewModel;
    public final int kind;

    public DayConsumer(DayViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        DayViewModel model = this.viewModel;
        model.refreshEvent.set(false);
        model.retryEvent.set(false);
        if (kind == 0) {
            Log.e("DayViewModel", "Day load failed", (Throwable) value);
        } else {
            ResultWrapper result = (ResultWrapper) value;
            if (result.success) {
                SectionList day = (SectionList) result.data;
                model.loadingState.setValue(day.getList().toItemContainer(day.getSection(), day.getSectionIndex(), null, false));
            }
        }
        return Unit.INSTANCE;
    }
}
