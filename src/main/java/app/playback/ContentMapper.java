/*
 * Turns each value from a PlaybackViewModel stream into one request Observable, and kind chooses
 * the request: kind 0 reads play history for a content id, kind 1 posts a ContentHistory, and any
 * other kind reads continue-watching data for an id. Each URL joins a base URL from AppSettings
 * with a fixed path, and each call goes through repository.service. When no user is signed in, the
 * code skips the network and emits a single ready-made ResultWrapper. Request errors become items
 * through onErrorReturn.
 */
package app.playback;

import app.api.mapping.KeyedResultMapper;
import app.api.mapping.ResponseMapper;
import app.api.mapping.ResultMapper;
import app.api.mapping.ResultWrapper;
import app.api.mapping.SearchRepository;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import org.zenvarix.model.ContentHistory;

public final class ContentMapper implements Function {
   /**
    * 0 selects the history lookup, 1 the history post, and any other value the continue-watching
    * lookup; apply and fetchById both switch on it.
    */
   public final int kind;
   public final PlaybackViewModel viewModel;

   public ContentMapper(PlaybackViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   /**
    * apply calls this for every kind except 1; here kind 0 builds the history URL and any other
    * kind the continue-watching URL.
    */
   public final ObservableSource fetchById(String id) {
      switch(this.kind) {
      case 0: {
         SearchRepository repository = this.viewModel.repository;
         AppSettings config = repository.settings;
         Observable result;
         // Without a signed-in user an empty history is returned instead of a request
         if(!config.isLoggedIn()) {
            ResultWrapper empty = new ResultWrapper(true, null, new ContentHistory(null, null));
            result = Observable.just(empty);
         } else {
            String url = "https://" + config.getApiPersonalizationBaseUrl() + "/v1/public/playhistory/me/" + id;
            Observable<ContentHistory> request = repository.service.getPlayHistory(url);
            Observable mapped = request.map(ResultMapper.historySuccess);
            // onErrorReturn turns a failed request into one item followed by completion, so the
            // error never reaches the outer switchMap and its subscription stays alive.
            result = mapped.onErrorReturn(ResultMapper.historyError);
         }
         return result;
      }
      default: {
         SearchRepository repository = this.viewModel.repository;
         AppSettings config = repository.settings;
         Observable result;
         if(!config.isLoggedIn()) {
            // The signed-out result for continue-watching carries an empty string as its payload,
            // where the history branch carries an empty ContentHistory.
            ResultWrapper empty = new ResultWrapper(true, null, "");
            result = Observable.just(empty);
         } else {
            String url = "https://" + config.getApiPlaynextBaseUrl() + "/v1/public/continue-watching/" + id;
            Observable request = repository.service.getContinueWatching(url);
            KeyedResultMapper mapper = new KeyedResultMapper(id, 6);
            Observable mapped = request.map(mapper);
            result = mapped.onErrorReturn(ResponseMapper.Companion.getStringErrorMapper());
         }
         return result;
      }
      }
   }

   @Override
   public final Object apply(Object value) {
      switch(this.kind) {
      case 0:
         return this.fetchById((String)value);
      case 1: {
         ContentHistory history = (ContentHistory)value;
         SearchRepository repository = this.viewModel.repository;
         String message = "[HIST_MAN] addPlayHistory: " + history;
         System.out.println(message);
         AppSettings config = repository.settings;
         // A post is made only for a signed-in user whose contentId and playhead are both
         // non-empty; with playhead "", for example, no request is sent and the empty wrapper at
         // the end of this case is returned.
         if(config.isLoggedIn()) {
            String contentId = history.getContentId();
            if(contentId != null && contentId.length() != 0) {
               String playhead = history.getPlayhead();
               if(playhead != null && playhead.length() != 0) {
                  String url = "https://" + config.getApiPersonalizationBaseUrl() + "/v1/public/playhistory/me/" + history.getContentId();
                  Observable request = repository.service.addPlayHistory(url, history);
                  // The response body is ignored; success yields a wrapper around the history that
                  // was sent.
                  Function mapper = response -> new ResultWrapper(history);
                  Observable mapped = request.map(mapper);
                  return mapped.onErrorReturn(ResultMapper.historyManagerError);
               }
            }
         }
         ResultWrapper empty = new ResultWrapper(true, null, new ContentHistory(null, null));
         return Observable.just(empty);
      }
      default:
         return this.fetchById((String)value);
      }
   }
}
