package app.database.dao;

import app.session.EntityAdapter;
import app.session.SessionDatabase;
import app.sqlite.SqliteStatement;

import org.zenvarix.model.Category;
import org.zenvarix.model.MediaDownload;

/**
 * Deletes by id only. Kind 0 targets Category and any other kind targets MediaDownload.
 */
public final class DeleteAdapter extends EntityAdapter {
   public final int kind;
   public final Object owner;

   public DeleteAdapter(Object owner, SessionDatabase database, int kind) {
      super(database, 0);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final String createQuery() {
      switch(this.kind) {
      case 0:
         return "DELETE FROM `Category` WHERE `id` = ?";
      default:
         return "DELETE FROM `MediaDownload` WHERE `id` = ?";
      }
   }

   @Override
   public final void bind(SqliteStatement statement, Object entity) {
      switch(this.kind) {
      case 0: {
         Category category = (Category) entity;
         if (category.getId() == null) {
            // A null id binds NULL, and `id` = NULL matches no row in SQLite, so nothing is
            // deleted.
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
