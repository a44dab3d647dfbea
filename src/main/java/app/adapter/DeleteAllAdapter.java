package app.adapter;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties the Category table before a fresh category list is stored.
 */
public final class DeleteAllAdapter extends SharedSQLiteStatement {
   public DeleteAllAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM Category";
   }
}
