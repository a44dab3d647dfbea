package app.viewmodel2;

import app.api.mapping.ContentRepository;
import app.api.mapping.PageErrorMapper;
import app.api.mapping.ResultWrapper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.Collection;

import org.zenvarix.model.ApiResult;
import org.zenvarix.model.ListInput;
import org.zenvarix.model.PageInput;
import org.zenvarix.model.SectionList;

/**
 * The loads PageViewModel switches to. Kind 4 loads the page a PageInput names; 0 reloads one
 * section list; 5 and 3 load every section list given (the page's lists, or those to refresh);
 * 1 and 2 load a list with the query and options of a ListInput. Every load yields a
 * ResultWrapper, a failed one included, so one failure does not end the stream.
 */
public final class PageMapper implements Function {
    public final PageViewModel viewModel;
    public final int kind;

    public PageMapper(PageViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 4: {
                PageInput input = (PageInput) value;
                String url = "https://" + viewModel.appSettings.getApiViewsBaseUrl() + "/v1/public/pages/" + input.getPageId();
                Observable page = (Observable) viewModel.viewRepository.getService().getPage(url);
                // A failed load becomes an error result (offline: the no-network message).
                return page.map(loaded -> new ResultWrapper(loaded)).onErrorReturn(new PageErrorMapper(viewModel.viewRepository));
            }
            case 0:
                return loadList((SectionList) value);
            case 1:
            case 2: {
                ListInput input = (ListInput) value;
                return (ObservableSource) ContentRepository.Companion.loadSectionList(viewModel.viewRepository, null, null,
                        input.getListId(), input.getListType(), null, 30, input.getSearchTerm(), input.getCategoryNames(),
                        displayProperties(input.getDisplayProperties()), null);
            }
            default:
                return Observable.fromIterable((Collection) value).flatMap(sectionList -> loadList((SectionList) sectionList));
        }
    }

    private ObservableSource loadList(SectionList sectionList) {
        return (ObservableSource) ContentRepository.Companion.loadSectionList(viewModel.viewRepository, sectionList.getSection(),
                sectionList.getSectionIndex(), sectionList.getList().getId(), sectionList.getList().getType(), null, 30, null, null,
                displayProperties(sectionList.getList().getDisplayProperties()), null);
    }

    /** The display properties each loaded item gets: the list's own, or none. */
    private static java.util.List displayProperties(java.util.List properties) {
        return properties != null ? properties : java.util.Collections.emptyList();
    }
}
