/*
 * Reads and writes MediaDownload rows through Room. One-shot reads run a QueryCallable inside a
 * coroutine through CoroutinesRoom, while the completed-downloads stream re-runs its query on
 * every table invalidation. The adapters and each QueryCallable reach back into this object for
 * its database and dateConverter.
 */
package app.database.dao;

import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.video.VideoData;

import android.os.CancellationSignal;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;
import java.util.Set;

import org.zenvarix.model.MediaDownload;

public final class MediaDownloadDaoImpl {
   public final VideoData dateConverter = new VideoData();
   public final RoomDatabase database;
   public final InsertOrReplaceAdapter insertAdapter;
   public final DeleteAdapter deleteAdapter;

   public MediaDownloadDaoImpl(RoomDatabase database) {
      this.database = database;
      // Kind 1 selects the MediaDownload SQL in both adapters, and the insert adapter casts its
      // owner back to this class.
      this.insertAdapter = new InsertOrReplaceAdapter(this, database, 1);
      this.deleteAdapter = new DeleteAdapter(this, database, 1);
   }

   /**
    * Kind 3 returns the single matching row, or null when none matches, and hands the pooled
    * statement back once the query has run.
    */
   public final Object findById(String id, Continuation<? super MediaDownload> continuation) {
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM mediadownload WHERE id = ? LIMIT 1", 1);
      statement.bindString(1, id);
      CancellationSignal signal = new CancellationSignal();
      // The query runs outside a transaction, and the cancellation signal lets Room abort it if
      // the coroutine is cancelled.
      return CoroutinesRoom.execute(this.database, false, signal, new QueryCallable(this, statement, 3), continuation);
   }

   /**
    * Suspending read of every completed download; kind 2 releases the statement after reading.
    */
   public final Object getAllCompletedDownloads(Continuation<? super List<MediaDownload>> continuation) {
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM mediadownload WHERE is_completed = 1", 0);
      CancellationSignal signal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new QueryCallable(this, statement, 2), continuation);
   }

   /**
    * Emits the completed downloads now and again after every change to the table, as Room's
    * RxRoom.createObservable does. Kind 0 keeps the statement for the re-runs.
    */
   public final Observable<List> getCompletedDownloads() {
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM mediadownload WHERE is_completed = 1", 0);
      QueryCallable callable = new QueryCallable(this, statement, 0);
      return Observable.create((ObservableEmitter<List> source) -> {
         // Serializing stops the first emission below from overlapping with emissions that
         // invalidation callbacks make on other threads.
         ObservableEmitter<List> emitter = source.serialize();
         InvalidationTracker.Observer observer = new InvalidationTracker.Observer(new String[] {"mediadownload"}) {
            @Override
            public void onInvalidated(Set<String> tables) {
               if (!emitter.isDisposed()) {
                  emitter.onNext(callable.queryList());
               }
            }
         };
         // The observer is registered before the first query, so a change made while that query
         // runs still triggers a re-run.
         this.database.getInvalidationTracker().addObserver(observer);
         // Disposing the stream unregisters the observer, so invalidations stop re-running the
         // query.
         emitter.setCancellable(() -> this.database.getInvalidationTracker().removeObserver(observer));
         emitter.onNext(callable.queryList());
      });
   }
}
