package org.zenvarix.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import ok.BaseViewModel;
import ok.PageState;

public class PageStateViewModel extends BaseViewModel {

  public final SavedStateHandle state;
  public final MutableLiveData pageLiveData = new MutableLiveData();

  public PageStateViewModel(SavedStateHandle state) {
    this.state = state;
  }

  public final PageState getPageState(String contentId) {
    PageState pageState = (PageState) state.get(contentId);
    // On a miss, a PageState holding only contentId is created and passed to state under the same
    // key.
    if (pageState == null) {
      pageState = new PageState(contentId, null,null, null, null);
      state.c(pageState, contentId);
    }
    return pageState;
  }
}
