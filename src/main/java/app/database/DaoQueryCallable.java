package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.dao.MediaDownloadDao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.zenvarix.model.Category;

/**
 * A query of the category DAO run each time its table changes. Kind 6 reads every Category row
 * (id, name, color) into a list. The query is released when the callable is collected, as Room's
 * observable queries do.
 */
public final class DaoQueryCallable implements Callable {
   public final int kind;
   public final MediaDownloadDao dao;
   public final RoomSQLiteQuery query;

   public DaoQueryCallable(int kind, MediaDownloadDao dao, RoomSQLiteQuery query) {
      this.kind = kind;
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
         ArrayList categories = new ArrayList(cursor.getCount());
         while (cursor.moveToNext()) {
            categories.add(new Category(
                  cursor.isNull(idIndex) ? null : cursor.getString(idIndex),
                  cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex),
                  cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex)));
         }
         return categories;
      } finally {
         cursor.close();
      }
   }

   @Override
   protected final void finalize() {
      this.query.release();
   }
}
