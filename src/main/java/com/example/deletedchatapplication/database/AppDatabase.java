package com.example.deletedchatapplication.database;

import b.u.h;

import app.database.dao.BackupDao;
import app.database.dao.ChatDao;

/**
 * messageDao returns a BackupDao and mediaDao returns a ChatDao.
 */
public abstract class AppDatabase extends h {
  public abstract BackupDao messageDao();

  public abstract ChatDao mediaDao();
}
