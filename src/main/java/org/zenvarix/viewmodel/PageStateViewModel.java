package org.zenvarix.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.viewmodel2.BaseViewModel;
import ok.PageState;
import ok.StateEntries;

public class PageStateViewModel extends BaseViewModel {

  public final SavedStateHandle state;
  public final MutableLiveData pageLiveData = new MutableLiveData();
  /** The saved entries by key, set(value, key): the page states by page id and the current page ("pageId"). */
  public final StateEntries savedState;
  /** The containers of each page shown, by page id. */
  public final MutableLiveData<java.util.HashMap<String, java.util.List<org.zenvarix.model.ItemContainer>>> containersByPage = new MutableLiveData<>();

  /** The page chosen last (the TV player screen sets it before it opens a page). */
  public final MutableLiveData getSelectedPage() {
    return pageLiveData;
  }

  public PageStateViewModel(SavedStateHandle state) {
    this.state = state;
    this.savedState = new StateEntries(state);
  }

  public final PageState getPageState(String contentId) {
    PageState pageState = (PageState) state.get(contentId);
    // On a miss, a PageState holding only contentId is created and passed to state under the same
    // key.
    if (pageState == null) {
      pageState = new PageState(contentId, null,null, null, null);
      state.set(contentId, pageState);
    }
    return pageState;
  }
}
