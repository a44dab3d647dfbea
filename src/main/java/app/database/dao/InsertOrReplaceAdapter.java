/*
 * Supplies Room with an insert-or-replace statement and its parameter binding for a Category (kind
 * 0) or a MediaDownload (any other kind). Room prepares the createQuery SQL and calls bind for
 * each entity; a row that collides on a unique key is deleted and the new one is inserted. The
 * MediaDownload path reads the date converter of its owner, so that kind needs a
 * MediaDownloadDaoImpl owner.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.video.VideoData;

import java.util.Date;

import org.zenvarix.model.Category;
import org.zenvarix.model.MediaDownload;

public final class InsertOrReplaceAdapter extends EntityInsertionAdapter {
   public final int kind;
   public final Object owner;

   public InsertOrReplaceAdapter(Object owner, RoomDatabase database, int kind) {
      super(database);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final String createQuery() {
      switch(this.kind) {
      case 0:
         return "INSERT OR REPLACE INTO `Category` (`id`,`name`,`color`) VALUES (?,?,?)";
      default:
         return "INSERT OR REPLACE INTO `MediaDownload` (`id`,`created`,`item_json`,`media_json`,`is_completed`) VALUES (?,?,?,?,?)";
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch(this.kind) {
      case 0: {
         Category category = (Category) entity;
         // Each nullable column binds NULL when its getter returns null; parameter indexes 1 to 3
         // follow the column order in the query.
         if (category.getId() == null) {
            statement.bindNull(1);
         } else {
            statement.bindString(1, category.getId());
         }

         if (category.getName() == null) {
            statement.bindNull(2);
         } else {
            statement.bindString(2, category.getName());
         }

         if (category.getColor() == null) {
            statement.bindNull(3);
         } else {
            statement.bindString(3, category.getColor());
         }
         return;
      }
      default: {
         MediaDownload download = (MediaDownload) entity;
         if (download.getId() == null) {
            statement.bindNull(1);
         } else {
            statement.bindString(1, download.getId());
         }

         // The owner is cast without a check, so a non-zero kind built with any other owner throws
         // ClassCastException here.
         VideoData converter = ((MediaDownloadDaoImpl) this.owner).dateConverter;
         Date created = download.getCreated();
         converter.getClass();
         Long time = null;
         // The date is stored as milliseconds since the epoch, so a created time one second after
         // the epoch binds 1000, and a null date binds NULL.
         if (created != null) {
            time = created.getTime();
         }

         if (time == null) {
            statement.bindNull(2);
         } else {
            statement.bindLong(2, time);
         }

         if (download.getItemJson() == null) {
            statement.bindNull(3);
         } else {
            statement.bindString(3, download.getItemJson());
         }

         if (download.getMediaJson() == null) {
            statement.bindNull(4);
         } else {
            statement.bindString(4, download.getMediaJson());
         }

         // SQLite has no boolean type, so the flag is stored as 1 for completed and 0 otherwise.
         statement.bindLong(5, (long)(download.isCompleted() ? 1 : 0));
         return;
      }
      }
   }
}
