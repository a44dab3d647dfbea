package app.playback;

import android.app.Application;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.zenvarix.model.Item;

import app.api.mapping.SearchRepository;
import app.player.MediaPlayerViewModel;
import app.rx.PublishSubject;

public final class PlaybackViewModel {
   public final Application app;
   public String currentMediaId;
   public Item currentItem;
   public final androidx.lifecycle.G_2 resultData = new androidx.lifecycle.G_2();
   public final G7.c_2 listConsumer;
   public final PublishSubject subject;
   public final SearchRepository repository;
   public final MediaPlayerViewModel mediaPlayer;
   public final PublishSubject historyIds;
   public final PublishSubject historyUpdates;
   public final PublishSubject playNextIds;

   public PlaybackViewModel(SearchRepository repository, Application application, MediaPlayerViewModel mediaPlayer) {
      this.repository = repository;
      this.app = application;
      this.mediaPlayer = mediaPlayer;
      this.listConsumer = G7.c_2.n(o8.u_2.d);
      this.subject = new PublishSubject();
      this.historyIds = new PublishSubject();
      this.historyUpdates = new PublishSubject();
      this.playNextIds = new PublishSubject();
      U7.b_2 disposables = new U7.b_2(0);
      T7.k_2 workScheduler = k8.e_2.c;
      // Ids sent to historyIds are looked up with ContentMapper kind 0 and handed to result
      // handler kind 3.
      com.google.firebase.messaging.j_2.e0(disposables,
            com.google.firebase.messaging.j_2.v0(this.historyIds.l(workScheduler).m(new ContentMapper(this, 0)).g(S7.c_2.a()).i(), ErrorReporterLambda.HISTORY_GET, LogStep.HIST_GET,
            new PlaybackResultHandler(this, 3)));
      // History updates are posted through ContentMapper kind 1, and the results reach handler
      // kind 4.
      com.google.firebase.messaging.j_2.e0(disposables,
            com.google.firebase.messaging.j_2.v0(this.historyUpdates.l(workScheduler).m(new ContentMapper(this, 1)).g(S7.c_2.a()).i(), ErrorReporterLambda.HISTORY_ADD, LogStep.HIST_ADD,
            new PlaybackResultHandler(this, 4)));
      // playNextIds goes through ContentMapper kind 2, the continue-watching lookup, into handler
      // kind 0.
      com.google.firebase.messaging.j_2.e0(disposables,
            com.google.firebase.messaging.j_2.v0(this.playNextIds.l(workScheduler).m(new ContentMapper(this, 2)).g(S7.c_2.a()).i(), ErrorReporterLambda.HISTORY_REMOVE, LogStep.HIST_REMOVE,
            new PlaybackResultHandler(this, 0)));
      TimeUnit unit = TimeUnit.SECONDS;
      c8.A_2 updates = mediaPlayer.throttledUpdater;
      T7.k_2 timerScheduler = k8.e_2.b;
      Objects.requireNonNull(unit, "unit is null");
      Objects.requireNonNull(timerScheduler, "scheduler is null");
      // Player updates pass through c8.O_2 with 5 seconds on k8.e_2.b before they reach handler
      // kind 1.
      com.google.firebase.messaging.j_2.e0(disposables,
            com.google.firebase.messaging.j_2.v0(new c8.O_2(updates, 5L, unit, timerScheduler).l(workScheduler).g(S7.c_2.a()).i(), ErrorReporterLambda.HISTORY_PLAYBACK, LogStep.HIST_PLAYBACK,
            new PlaybackResultHandler(this, 1)));
      com.google.firebase.messaging.j_2.e0(disposables,
            com.google.firebase.messaging.j_2.v0(mediaPlayer.itemRelay.l(workScheduler).g(S7.c_2.a()).i(), ErrorReporterLambda.HISTORY_ITEM_RELAY, LogStep.HIST_ITEM_RELAY,
            new PlaybackResultHandler(this, 2)));
   }

   /**
    * The map goes to resultData as it is, then a list of its values goes to listConsumer, in that
    * order.
    */
   public final void publishItems(Map items) {
      this.resultData.k(items);
      G7.c_2 consumer = this.listConsumer;
      List values = o8.s_2.Z0((Iterable)items.values());
      consumer.accept(values);
   }
}
