package app.viewmodel2;

import app.api.mapping.ResultWrapper;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.zenvarix.model.SectionList;

/**
 * Takes each list reloaded by a page refresh: its container is replaced, and the refresh
 * indicator is lowered.
 */
public final class PageOutputConsumer implements Function1 {
    public final PageViewModel viewModel;

    public PageOutputConsumer(PageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object value) {
        ResultWrapper result = (ResultWrapper) value;
        if (result.success) {
            viewModel.updateSectionLists(CollectionsKt.arrayListOf(new SectionList[]{(SectionList) result.data}));
        }
        viewModel.refreshState.setValue(Boolean.FALSE);
        viewModel.refreshEvent.set(false);
        return Unit.INSTANCE;
    }
}
