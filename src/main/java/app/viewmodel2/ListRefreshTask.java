package app.viewmodel2;

import app.api.mapping.ResultWrapper;

import java.util.TimerTask;

import org.zenvarix.model.SectionList;

/**
 * Loads a list again once its time is up: kind 0 after scheduleRandomRefresh's random delay,
 * kind 1 when the list's expiration is reached.
 */
public final class ListRefreshTask extends TimerTask {
    public final PageViewModel viewModel;
    public final ResultWrapper result;
    public final int kind;

    public ListRefreshTask(PageViewModel viewModel, ResultWrapper result, int kind) {
        this.viewModel = viewModel;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewModel.scheduledTasks.remove(this);
        viewModel.sectionListState.accept((SectionList) result.data);
    }
}
