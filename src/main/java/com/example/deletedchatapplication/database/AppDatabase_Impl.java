package com.example.deletedchatapplication.database;

import app.database.dao.BackupDao;
import app.database.dao.BackupDao_Impl;
import app.database.dao.ChatDao;
import app.database.dao.ChatDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile BackupDao _messageDao;

  public volatile ChatDao _mediaDao;

  @Override
  public BackupDao messageDao() {
    // Double-checked lazy creation: volatile plus the recheck under the lock give every caller the
    // same single instance.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new BackupDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public ChatDao mediaDao() {
    // Same double-checked pattern as messageDao.
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new ChatDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }
}
