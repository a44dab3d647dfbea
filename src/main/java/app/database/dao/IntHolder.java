package app.database.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class IntHolder extends Migration {
   /**
    * Stored as given, although only kind 1 changes the pair passed to the base class.
    */
   public final int kind;

   public IntHolder(int kind) {
      // Kind 1 passes (2, 3), every other kind passes (1, 2)
      super(kind == 1 ? 2 : 1, kind == 1 ? 3 : 2);
      this.kind = kind;
   }

   /**
    * Version 2 added the Category table; version 3 added the completed flag of a download.
    */
   @Override
   public final void migrate(SupportSQLiteDatabase db) {
      if (this.kind == 1) {
         db.execSQL("ALTER TABLE `MediaDownload` ADD COLUMN `is_completed` INTEGER NOT NULL DEFAULT 0");
      } else {
         db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` TEXT, `name` TEXT, `color` TEXT, PRIMARY KEY(`id`))");
      }
   }
}
