package app.viewmodel2;

import app.api.mapping.ResultWrapper;

import java.util.TimerTask;

import org.zenvarix.model.SectionList;

/**
 * Runs when the first item of a schedule list has ended: the list is loaded again (through
 * PageViewModel.sectionListState), so the ended items drop out.
 */
public final class ScheduleListRefreshTask extends TimerTask {
    public final PageViewModel viewModel;
    public final ResultWrapper result;
    public final java.util.List updatedLists;

    public ScheduleListRefreshTask(PageViewModel viewModel, ResultWrapper result, java.util.List updatedLists) {
        this.viewModel = viewModel;
        this.result = result;
        this.updatedLists = updatedLists;
    }

    @Override
    public void run() {
        viewModel.scheduledTasks.remove(this);
        viewModel.sectionListState.accept((SectionList) result.data);
    }
}
