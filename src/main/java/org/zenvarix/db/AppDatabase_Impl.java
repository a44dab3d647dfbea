/*
 * Implements the Room database over two tables, MediaDownload and Category, at schema version 3.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates or drops the tables and records
 * the identity hash, then builds a framework SQLite helper around it. When a connection opens,
 * onOpen hands it to the base class and starts invalidation tracking for both tables. Each DAO
 * accessor creates its DAO lazily, once per instance, and clearAllTables empties both tables in
 * one transaction.
 */
package org.zenvarix.db;

import app.database.dao.MediaDownloadDaoImpl;
import app.database.dao.MediaDownloadDao;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import android.content.Context;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class AppDatabase_Impl extends AppDatabase {
  public static final int INDEX = 0;

  /**
   * Identifies this schema in room_master_table; Room refuses to open a file written with another.
   */
  static final String IDENTITY_HASH = "zenvarix-v3-mediadownload-category";

  /**
   * Null until mediaDownloadDao() first runs; after that, that method returns this same object on
   * every call.
   */
  public volatile MediaDownloadDaoImpl mediaDownloadDao;

  /**
   * Null until categoryDao() first runs; after that, that method returns this same object on every
   * call.
   */
  public volatile MediaDownloadDao categoryDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views are declared, so both maps start empty and the tracker watches
    // only the two named tables.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "MediaDownload", "Category");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 3 passed here is the schema version that Room compares with the file's user_version to
    // decide between creating, migrating or simply opening.
    final RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Only is_completed is NOT NULL; id is the primary key but is declared TEXT without NOT
        // NULL, and the other columns accept nulls.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MediaDownload` (`id` TEXT, `created` INTEGER, `item_json` TEXT, `media_json` TEXT, `is_completed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` TEXT, `name` TEXT, `color` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. INSERT OR REPLACE makes a repeated creation overwrite
        // that row instead of adding a second one, and RoomOpenHelper reads it back on later
        // opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops only the two entity tables; room_master_table stays in place, and createAllTables
        // replaces its row.
        db.execSQL("DROP TABLE IF EXISTS `MediaDownload`");
        db.execSQL("DROP TABLE IF EXISTS `Category`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the opened connection in the base class before starting invalidation tracking,
        // which sets up its bookkeeping on this same connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Every schema passes here, so no table or column check runs after creation or a
        // migration.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // The same hash serves both as the identity hash and as the legacy hash that the helper
    // accepts from older files.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
    final Context context = config.context;
    Intrinsics.checkNotNullParameter(context, "context");
    // Fails fast when no factory is configured; the helper is then built directly.
    ((SupportSQLiteOpenHelper.Factory) config.sqliteOpenHelperFactory).getClass();
    // The helper gets the configured database name and the RoomOpenHelper callback, so every
    // create, upgrade and open goes through the delegate above.
    return new FrameworkSQLiteOpenHelper(context, config.name, _openCallback, false, false);
  }

  /**
   * Empties both tables in one transaction, then checkpoints and vacuums the file.
   */
  @Override
  public final void clearAllTables() {
    // Room's check throws on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MediaDownload`");
      _db.execSQL("DELETE FROM `Category`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction whether or not the deletes succeeded.
      // VACUUM is skipped while an outer transaction is still open, because SQLite refuses to
      // vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations and no specs are declared, so this list and the spec set below are both
    // empty.
    return new ArrayList<>();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both DAO classes are registered with empty converter lists, which tells Room that neither
    // needs a type converter.
    _typeConvertersMap.put(MediaDownloadDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MediaDownloadDaoImpl.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. The volatile field lets the unlocked first read see a fully
   * built DAO, and the recheck under the lock ensures only one MediaDownloadDaoImpl is created per
   * database instance.
   */
  @Override
  public final MediaDownloadDaoImpl mediaDownloadDao() {
    if (mediaDownloadDao != null) {
      return mediaDownloadDao;
    } else {
      synchronized(this) {
        if(mediaDownloadDao == null) {
          mediaDownloadDao = new MediaDownloadDaoImpl(this);
        }
        return mediaDownloadDao;
      }
    }
  }

  /**
   * Same double-checked pattern as mediaDownloadDao, giving one category DAO per database instance.
   */
  @Override
  public final MediaDownloadDao categoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new MediaDownloadDao(this);
        }
        return categoryDao;
      }
    }
  }
}
