package app.viewmodel2;

import androidx.lifecycle.F_2;
import androidx.lifecycle.G_2;

import app.api.mapping.ContentRepository;
import app.binding.ObservableFlag;
import app.livedata.LiveDataTransforms;

import com.google.firebase.messaging.j_2;

import org.zenvarix.model.SearchInput;

public final class SearchViewModel extends SectionErrorMapper
{
   public final ContentRepository repository;
   public final ObservableFlag pagingTrigger;
   public final int pageSize;
   public final G_2 queryLive;
   public final F_2 results;
   public final F_2 hasResults;

   public SearchViewModel(ContentRepository viewRepository) {
      super();
      this.repository = viewRepository;
      this.pagingTrigger = new ObservableFlag();
      // Fixed at 20. SearchMapper throws if this is ever below 1.
      this.pageSize = 20;
      this.queryLive = new G_2();
      // Every new query value creates a new controller. Both results and hasResults are derived
      // from these same controllers.
      F_2 controllers = LiveDataTransforms.transform(this.queryLive, new SearchMapper(this, 0));
      this.results = LiveDataTransforms.derive(LiveDataTransforms.transform(controllers, new SearchMapper(this, 1)), SearchMappings.pagedResults);
      this.hasResults = LiveDataTransforms.derive(controllers, SearchMappings.hasResults);
   }

   /**
    * Publishes a new SearchInput only when the query text changes, and keeps the current option.
    * With no current input, the option is null.
    */
   public final void search(String param) {
      String message = "[SEARCH] SearchVm.search: ".concat(param);
      System.out.println((Object)message);
      SearchInput current = (SearchInput)this.queryLive.d();
      String option = null;
      String currentQuery;
      if(current != null) {
         currentQuery = current.getQuery();
      } else {
         currentQuery = null;
      }

      // An unchanged query is a no-op, which avoids rebuilding the controller and restarting
      // paging.
      if(!j_2.d(currentQuery, param)) {
         current = (SearchInput)this.queryLive.d();
         if(current != null) {
            option = current.getOption();
         }

         this.queryLive.k(new SearchInput(param, option));
      }
   }
}
