package app.playback;

import app.api.mapping.KeyedResultMapper;
import app.api.mapping.ResponseMapper;
import app.api.mapping.ResultMapper;
import app.api.mapping.ResultWrapper;
import app.api.mapping.SearchRepository;
import app.mappers.HistoryResponseMapper;

import org.zenvarix.model.ContentHistory;

public final class ContentMapper implements W7.e_2 {
   public final int kind;
   public final PlaybackViewModel viewModel;

   public ContentMapper(PlaybackViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   /**
    * Kind 0 reads play history; every other kind reads continue-watching. Both append id to the
    * URL path as it is.
    */
   public final T7.f_2 fetchById(String id) {
      switch(this.kind) {
      case 0: {
         SearchRepository repository = this.viewModel.repository;
         EndpointConfig config = repository.config;
         T7.d_2 result;
         // Without a signed-in user an empty history is returned instead of a request
         if(!config.signedIn) {
            ResultWrapper empty = new ResultWrapper(true, null, new ContentHistory(null, null));
            result = new c8.y_2(empty);
         } else {
            String url = "https://" + config.historyHost + "/v1/public/playhistory/me/" + id;
            T7.d_2<ContentHistory> request = repository.api.getPlayHistory(url);
            c8.A_2 mapped = new c8.A_2(request, ResultMapper.HISTORY, 0);
            result = new c8.A_2(mapped, ResultMapper.HISTORY_FALLBACK, 2);
         }
         return result;
      }
      default: {
         SearchRepository repository = this.viewModel.repository;
         EndpointConfig config = repository.config;
         T7.d_2 result;
         // When signed out, the continue-watching path also skips the request and uses an empty
         // string as payload.
         if(!config.signedIn) {
            ResultWrapper empty = new ResultWrapper(true, null, "");
            result = new c8.y_2(empty);
         } else {
            String url = "https://" + config.continueWatchingHost + "/v1/public/continue-watching/" + id;
            T7.d_2<x7.s_2> request = repository.api.getContinueWatching(url);
            KeyedResultMapper mapper = new KeyedResultMapper(id, 6);
            c8.A_2 mapped = new c8.A_2(request, mapper, 0);
            result = new c8.A_2(mapped, ResponseMapper.CONTINUE_WATCHING_FALLBACK, 2);
         }
         return result;
      }
      }
   }

   @Override
   public final Object apply(Object value) {
      // Kinds 0 and 2 both look up by id; only kind 1 posts history.
      switch(this.kind) {
      case 0:
         return this.fetchById((String)value);
      case 1: {
         ContentHistory history = (ContentHistory)value;
         SearchRepository repository = this.viewModel.repository;
         // The whole history object is printed to standard output before any checks.
         String message = "[HIST_MAN] addPlayHistory: " + history;
         System.out.println(message);
         EndpointConfig config = repository.config;
         // A post is sent only when signed in and both contentId and playhead are non-empty.
         if(config.signedIn) {
            String contentId = history.getContentId();
            if(contentId != null && contentId.length() != 0) {
               String playhead = history.getPlayhead();
               if(playhead != null && playhead.length() != 0) {
                  String url = "https://" + config.historyHost + "/v1/public/playhistory/me/" + history.getContentId();
                  T7.d_2<x7.s_2> request = repository.api.addPlayHistory(url, history);
                  HistoryResponseMapper mapper = new HistoryResponseMapper(history, 6);
                  c8.A_2 mapped = new c8.A_2(request, mapper, 0);
                  return new c8.A_2(mapped, ResultMapper.ADD_HISTORY_FALLBACK, 2);
               }
            }
         }
         // A skipped post still yields an empty-history result, so each input gets a value back.
         ResultWrapper empty = new ResultWrapper(true, null, new ContentHistory(null, null));
         return new c8.y_2(empty);
      }
      default:
         return this.fetchById((String)value);
      }
   }
}
