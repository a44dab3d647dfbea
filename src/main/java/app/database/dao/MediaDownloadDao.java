/*
 * Holds, for one Room database, the insert-or-replace adapter for the Category table and an
 * adapter that deletes all rows.
 */
package app.database.dao;

import app.adapter.DeleteAllAdapter;
import androidx.room.RoomDatabase;

public final class MediaDownloadDao {
   public final RoomDatabase database;
   public final InsertOrReplaceAdapter insertAdapter;
   public final DeleteAllAdapter deleteAllAdapter;

   public MediaDownloadDao(RoomDatabase database) {
      this.database = database;
      // Kind 0 takes the Category path, which never reads the owner.
      this.insertAdapter = new InsertOrReplaceAdapter(this, database, 0);
      new DeleteAdapter(this, database, 0);
      this.deleteAllAdapter = new DeleteAllAdapter(database);
   }
}
