package app.viewmodel2;

import app.obtavex.SearchController2;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


import org.zenvarix.model.SearchInput;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 turns a SearchInput into a new SearchController2. Any other kind turns a controller into
 * live paged results.
 */
public final class SearchMapper extends Lambda implements Function1 {
   public final int kind;
   public final SearchViewModel viewModel;

   public SearchMapper(SearchViewModel viewModel, int kind) {
      super(1);
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      SearchViewModel model = this.viewModel;
      switch(kind) {
      case 0:
         SearchInput input = (SearchInput)value;
         Intrinsics.checkNotNull(input);
         return new SearchController2(input, model.repository.getService(), model.repository.getSettings(), model.disposables);
      default:
         // Builds the paged results for the controller of the current query
         SearchController2 controller = (SearchController2)value;
         int loadSize = model.pageSize;
         // Page sizes below 1 are rejected before any paging objects are built.
         if(loadSize < 1) {
            throw new IllegalArgumentException("Page size must be a positive number");
         }

         if(loadSize < 0) {
            loadSize *= 3;
         } else {
            loadSize = model.pageSize;
         }

         int pageSize = model.pageSize;
         if(pageSize == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
         }

         // Every size comes from pageSize. With the view model's 20, this is a config without
         // placeholders, page size 20, prefetch distance 20 and initial load size 20.
         PagedList.Config config = new PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(pageSize)
               .setPrefetchDistance(pageSize).setInitialLoadSizeHint(loadSize).build();
         // Loading runs on the I/O executor and results are delivered on the main thread. A new
         // paged list is built per controller, so each new query starts paging from the beginning.
         return new LivePagedListBuilder((DataSource.Factory) controller, config).build();
      }
   }
}
