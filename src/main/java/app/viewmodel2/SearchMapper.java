package app.viewmodel2;

import app.obtavex.SearchController2;
import app.coroutines.ExecutorDispatcher;
import app.coroutines.GlobalContext;
import app.executors.TaskExecutor;
import app.executors.TaskExecutors;
import app.function.Mapper;
import app.lambda.LambdaFunction;
import app.paging.LivePagedResults;
import app.paging.PageConfig;
import app.paging.SourceFactory;
import app.ui2.DeferredAction;

import com.google.firebase.messaging.j_2;

import org.zenvarix.model.SearchInput;

/**
 * Kind 0 turns a SearchInput into a new SearchController2. Any other kind turns a controller into
 * live paged results.
 */
public final class SearchMapper extends LambdaFunction implements Mapper {
   public final int kind;
   public final SearchViewModel viewModel;

   public SearchMapper(SearchViewModel viewModel, int kind) {
      super(1);
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object apply(Object value) {
      int kind = this.kind;
      SearchViewModel model = this.viewModel;
      switch(kind) {
      case 0:
         SearchInput input = (SearchInput)value;
         j_2.j(input);
         return new SearchController2(input, model.repository.service, model.repository.settings, model.disposables);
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

         // Every size comes from pageSize. With the view model's 20, this is PageConfig(false, 20,
         // 20, 20).
         PageConfig config = new PageConfig(false, pageSize, pageSize, loadSize);
         GlobalContext scope = GlobalContext.INSTANCE;
         TaskExecutor fetchExecutor = TaskExecutors.fetchExecutor;
         // The same fetch dispatcher serves the source creator and the paged results, so loading
         // stays on the fetch executor. Notifications go through the separate notify executor.
         ExecutorDispatcher fetchDispatcher = new ExecutorDispatcher(fetchExecutor);
         DeferredAction sourceCreator = new DeferredAction(14, fetchDispatcher, controller);
         SourceFactory factory = new SourceFactory(fetchDispatcher, sourceCreator);
         TaskExecutor notifyExecutor = TaskExecutors.notifyExecutor;
         ExecutorDispatcher notifyDispatcher = new ExecutorDispatcher(notifyExecutor);
         // A new LivePagedResults is built per controller, so each new query starts paging from
         // the beginning.
         return new LivePagedResults(scope, null, config, factory, notifyDispatcher, fetchDispatcher);
      }
   }
}
