/*
 * Supplies Room with a delete-by-id statement and its binding for one of two tables, chosen by
 * kind: 0 means Category, any other value means MediaDownload. Room prepares the SQL from
 * createQuery and calls bind once for each entity before running it.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.zenvarix.model.Category;
import org.zenvarix.model.MediaDownload;

public final class DeleteAdapter extends EntityDeletionOrUpdateAdapter {
   public final int kind;
   public final Object owner;

   public DeleteAdapter(Object owner, RoomDatabase database, int kind) {
      super(database);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final String createQuery() {
      // The kind must match the entity type later passed to bind, or the cast there throws
      // ClassCastException.
      switch(this.kind) {
      case 0:
         return "DELETE FROM `Category` WHERE `id` = ?";
      default:
         return "DELETE FROM `MediaDownload` WHERE `id` = ?";
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch(this.kind) {
      case 0: {
         Category category = (Category) entity;
         // A null id binds SQL NULL, and since id = NULL is never true in SQL, no row is deleted.
         if (category.getId() == null) {
            statement.bindNull(1);
         } else {
            statement.bindString(1, category.getId());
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
         return;
      }
      }
   }
}
