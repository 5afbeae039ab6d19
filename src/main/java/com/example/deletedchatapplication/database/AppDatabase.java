package com.example.deletedchatapplication.database;

import androidx.room.RoomDatabase;

import app.database.dao.BackupDao;
import app.database.dao.ChatDao;

/**
 * The app's Room database, with one DAO for the backup table and one for the chat table.
 */
public abstract class AppDatabase extends RoomDatabase {
  public abstract BackupDao backupDao();

  public abstract ChatDao chatDao();
}
