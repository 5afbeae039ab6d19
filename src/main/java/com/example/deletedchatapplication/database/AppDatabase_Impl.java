/*
 * Gives Room the concrete database: it builds the two DAOs on first use, opens SQLite through the
 * configured helper factory, and names the tables to watch and empty. createOpenHelper wraps an
 * AppDatabaseCallback in a RoomOpenHelper. The database only becomes usable once onOpen has stored
 * it and started the tracker that createInvalidationTracker returns.
 */
package com.example.deletedchatapplication.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.AppDatabaseCallback;
import app.database.dao.BackupDao;
import app.database.dao.BackupDao_Impl;
import app.database.dao.ChatDao;
import app.database.dao.ChatDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Written under the lock in backupDao; volatile makes a finished assignment visible to threads
   * that read it without the lock.
   */
  public volatile BackupDao _backupDao;

  public volatile ChatDao _chatDao;

  @Override
  public BackupDao backupDao() {
    // The first check skips the lock once the DAO exists. The second check, inside the lock, lets
    // only one of two racing threads create a BackupDao_Impl, and the other returns that same one.
    if (_backupDao != null) {
      return _backupDao;
    } else {
      synchronized(this) {
        if(_backupDao == null) {
          _backupDao = new BackupDao_Impl(this);
        }
        return _backupDao;
      }
    }
  }

  @Override
  public ChatDao chatDao() {
    // Same double-checked pattern as backupDao.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    SupportSQLiteOpenHelper.Factory helperFactory = configuration.sqliteOpenHelperFactory;
    Context configContext = configuration.context;
    String configName = configuration.name;
    AppDatabaseCallback callback = new AppDatabaseCallback(this, 1);
    RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, callback, "0c5a249fecfe515ce6a92edd0886aa97", "664254185e88077cacaa8d3d904533f7");
    // The context is checked only after the RoomOpenHelper is built, so a null context still ends
    // in this exception and no helper is returned.
    if(configContext==null)
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    return helperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configContext)
        .name(configName).callback(openHelperCallback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers of the ChatModel or BackupFileModel tables are told when a write changes them.
    return new InvalidationTracker(this, "ChatModel", "BackupFileModel");
  }

  @Override
  public void clearAllTables() {
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    // Both deletes share one transaction. If either throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back, so neither table is left cleared alone.
    beginTransaction();
    try {
      db.execSQL("DELETE FROM `ChatModel`");
      db.execSQL("DELETE FROM `BackupFileModel`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  /** AppDatabaseCallback.onOpen: keeps the opened database and starts its invalidation tracking. */
  public void onOpen(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }
}
