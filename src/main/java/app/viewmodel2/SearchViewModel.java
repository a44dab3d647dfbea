/*
 * Search view model built from LiveData transformations. Each new SearchInput in searchInput is
 * mapped by SearchMapper kind 0 to a SearchController2. Kind 1 then maps that controller to a
 * paged-list LiveData, and results switches to it. hasResults also switches on the latest
 * controller. search only posts a new input when the query text changes, and it keeps the previous
 * option.
 */
package app.viewmodel2;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.api.mapping.ContentRepository;


import org.zenvarix.model.SearchInput;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewModel extends BundleViewModel
{
   public final ContentRepository repository;
   public final ObservableBoolean pagingTrigger;
   /**
    * Fixed at 20; SearchMapper uses it for the page size, prefetch distance and initial load size.
    */
   public final int pageSize;
   public final MutableLiveData searchInput;
   public final LiveData results;
   public final LiveData hasResults;

   public SearchViewModel(ContentRepository viewRepository) {
      super();
      this.repository = viewRepository;
      this.pagingTrigger = new ObservableBoolean();
      this.pageSize = 20;
      this.searchInput = new MutableLiveData();
      // Runs for each new searchInput value, so each posted query gets a fresh controller.
      LiveData controllers = Transformations.map(this.searchInput, new SearchMapper(this, 0));
      // results follows the LiveData built for the newest controller and drops the previous one.
      this.results = Transformations.switchMap(Transformations.map(controllers, new SearchMapper(this, 1)), SearchMappings.pagedResults);
      this.hasResults = Transformations.switchMap(controllers, SearchMappings.hasResults);
   }

   public final void search(String param) {
      // param must be non-null, since String.concat throws NullPointerException on null.
      String message = "[SEARCH] SearchVm.search: ".concat(param);
      System.out.println((Object)message);
      SearchInput current = (SearchInput)this.searchInput.getValue();
      String option = null;
      String currentQuery;
      if(current != null) {
         currentQuery = current.getQuery();
      } else {
         currentQuery = null;
      }

      // A repeated query does nothing; for example, searching "cat" twice posts one input. On the
      // first search the current query is null, so any non-null param is posted.
      if(!Intrinsics.areEqual(currentQuery, param)) {
         current = (SearchInput)this.searchInput.getValue();
         if(current != null) {
            option = current.getOption();
         }

         // LiveData.setValue must run on the main thread, so search must be called there.
         this.searchInput.setValue(new SearchInput(param, option));
      }
   }
}
