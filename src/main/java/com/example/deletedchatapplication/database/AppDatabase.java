package com.example.deletedchatapplication.database;

import androidx.room.RoomDatabase;

import app.database.dao.BackupDao;
import app.database.dao.ChatDao;

/**
 * messageDao returns a BackupDao and mediaDao returns a ChatDao.
 */
public abstract class AppDatabase extends RoomDatabase {
  public abstract BackupDao messageDao();

  public abstract ChatDao mediaDao();
}
