package org.zenvarix.db;

import dao.CategoryDao;
import app.database.dao.MediaDownloadDao;
import session.DatabaseConfiguration;
import session.Just;
import session.Outcome;

import storage.VideoData;

import helper.OpenHelperDelegate;

import factory.OpenHelperFactory;

import framework.FrameworkOpenHelper;

import android.content.Context;

import com.google.firebase.messaging.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public static final int INDEX = 0;

  public volatile MediaDownloadDao mediaDownloadDao;

  public volatile CategoryDao categoryDao;

  @Override
  public final Outcome createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only MediaDownload and Category are handed to the tracker. There are no shadow tables or
    // views, so both maps stay empty. A new table must be named here too.
    return new Outcome(this, shadowTablesMap, _viewTables, "MediaDownload", "Category");
  }

  @Override
  public final VideoData createOpenHelper(DatabaseConfiguration config) {
    final OpenHelperDelegate delegate = new OpenHelperDelegate();
    delegate.database = this;
    // Schema version given to the open helper delegate.
    delegate.version = 3;
    final Just _openCallback = new Just(config, delegate);
    final Context context = config.context;
    j_2.o(context, "context");
    // Fails fast when no factory is configured; the helper is then built directly.
    ((OpenHelperFactory) config.factory).getClass();
    return new FrameworkOpenHelper(context, config.name, _openCallback, false, false);
  }

  @Override
  public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO declares type converters, so each maps to an empty list.
    _typeConvertersMap.put(CategoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MediaDownloadDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. The volatile field lets the unlocked first read see a fully
   * built DAO, and the recheck under the lock ensures only one MediaDownloadDao is created per
   * database instance.
   */
  @Override
  public final MediaDownloadDao mediaDownloadDao() {
    if (mediaDownloadDao != null) {
      return mediaDownloadDao;
    } else {
      synchronized(this) {
        if(mediaDownloadDao == null) {
          mediaDownloadDao = new MediaDownloadDao(this);
        }
        return mediaDownloadDao;
      }
    }
  }

  /**
   * Same double-checked pattern as mediaDownloadDao, giving one CategoryDao per database instance.
   */
  @Override
  public final CategoryDao categoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new CategoryDao(this);
        }
        return categoryDao;
      }
    }
  }
}
