package callbacks;

import app.api.mapping.ResultWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.zenvarix.ott.viewmodel.MainStateViewModel;

/**
 * The next-value handlers of MainStateViewModel's triggers (a merged lambda class: the id picks the
 * trigger). Each puts the trigger's value into the state the screens observe.
 */
public final class MainStateCallback implements Function1<Object, Unit> {
    private final MainStateViewModel viewModel;
    private final int id;

    public MainStateCallback(MainStateViewModel viewModel, int id) {
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public Unit invoke(Object value) {
        switch (id) {
            case 0: // animate pop of a main tab
                viewModel.poppedMainTab.setValue(value);
                break;
            case 1: // scroll the page to its top
                viewModel.pageScrollRequest.setValue(value);
                break;
            case 2: // show or hide the main tabs
                viewModel.mainTabsVisible.setValue(value);
                break;
            case 3: { // content loaded for a launch GUID
                ResultWrapper result = (ResultWrapper) value;
                viewModel.contentLoading.setValue(Boolean.FALSE);
                if (result.success) {
                    viewModel.content.setValue(result.data);
                } else {
                    viewModel.contentError.setValue(result.error);
                }
                break;
            }
            case 4: // select a main tab by index
                viewModel.selectedMainTabIndex.setValue(value);
                break;
            case 5: // focus a main tab by index
                viewModel.focusedMainTab.setValue(value);
                viewModel.mainTabsFocused.setValue(Boolean.TRUE);
                break;
            default: // clear the focus on the main tabs
                viewModel.mainTabsFocused.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
