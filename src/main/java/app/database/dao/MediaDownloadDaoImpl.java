package app.database.dao;

import app.coroutine.Continuation;
import app.session.SessionCoroutines;
import app.session.SessionDatabase;
import app.session.SessionStatement;
import app.video.VideoData;

import android.os.CancellationSignal;

public final class MediaDownloadDaoImpl {
   /**
    * One converter instance, read by this DAO's insert adapter and query callables through
    * dateConverter.
    */
   public final VideoData dateConverter = new VideoData();
   public final SessionDatabase database;
   public final InsertOrReplaceAdapter insertAdapter;
   public final DeleteAdapter deleteAdapter;

   public MediaDownloadDaoImpl(SessionDatabase database) {
      this.database = database;
      this.insertAdapter = new InsertOrReplaceAdapter(this, database, 1);
      this.deleteAdapter = new DeleteAdapter(this, database, 1);
   }

   public final Object findById(String id, Continuation continuation) {
      // LIMIT 1 means at most one row reaches the callable.
      SessionStatement statement = SessionStatement.acquire(1, "SELECT * FROM mediadownload WHERE id = ? LIMIT 1");
      statement.bindString(1, id);
      CancellationSignal signal = new CancellationSignal();
      // Kind 3 returns null when no row matches and releases the statement after reading.
      return SessionCoroutines.execute(this.database, signal, new QueryCallable(this, statement, 3), continuation);
   }
}
