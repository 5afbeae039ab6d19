package app.database.dao;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;

import b.u.g;
import b.u.h;
import b.u.i;
import b.u.j;
import b.u.k;

import app.model.BackupFileModel;
import app.model.ChatModel;

import com.example.deletedchatapplication.database.AppDatabase;
import com.example.deletedchatapplication.database.AppDatabase_Impl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;

/**
 * Single shared instance. initialize must run before any other method, otherwise database is null
 * and those methods throw NullPointerException.
 */
public enum DatabaseManager {
    INSTANCE;

    public AppDatabase database;

    public void initialize(Context context) {

        String dbName = "DATABASE_NAME";
        // Blank names such as "   " are rejected before anything is opened.
        if(dbName.trim().length()==0)
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        h.b_2 journalMode= h.b_2.AUTOMATIC;
        h.c_2 migrationContainer=new h.c_2();
        if(context==null)
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        Executor queryExecutor=b.c.a.a.a_2.d,transactionExecutor=queryExecutor;
        b.w.a.f.d_2 factory = new b.w.a.f.d_2();

        // Always true here, since the mode starts as AUTOMATIC. It becomes WAL unless the activity
        // service is missing or the device is low-RAM, in which case it becomes TRUNCATE.
        if(journalMode==h.b_2.AUTOMATIC)
        {
            ActivityManager service=(ActivityManager) context.getSystemService("activity");
            if (service != null && !service.isLowRamDevice()) {
                    journalMode = h.b_2.WRITE_AHEAD_LOGGING;
            } else {
                    journalMode = h.b_2.TRUNCATE;
            }
        }

        // The journal mode must be resolved before this call; configuration.g is compared with
        // WRITE_AHEAD_LOGGING below.
        b.u.a_2 configuration=new b.u.a_2(context, dbName, factory, migrationContainer, null, true, journalMode, queryExecutor, transactionExecutor,
                false, false, true, null, null, null);

        // Resolve the generated Room implementation class next to AppDatabase
        String fullPackage=AppDatabase.class.getPackage().getName();
        String canonicalName=AppDatabase.class.getCanonicalName();
        boolean writeAheadLogging=true;
        // Example: package com.example.deletedchatapplication.database and AppDatabase give
        // "AppDatabase", then "AppDatabase_Impl". A nested Outer.Inner would give
        // Outer_Inner_Impl.
        final String fullClassName= fullPackage.isEmpty()?canonicalName:canonicalName.substring(fullPackage.length()+1);
        String implName = fullClassName.replace('.', '_') + "_Impl";
        Object instance;
        try
        {
            String fullImplementationClass=fullPackage.isEmpty()?implName:fullPackage+"."+implName;
            // Needs an accessible no-argument constructor; each failure below becomes a
            // RuntimeException carrying only a message.
            instance = Class.forName(fullImplementationClass).newInstance();
        }
        catch (ClassNotFoundException exception)
        {
            String message=new StringBuilder("cannot find implementation for ").append(AppDatabase.class.getCanonicalName()).append(". ").append(implName).append(" does not exist").toString();
            throw new RuntimeException(message);
        }
        catch (IllegalAccessException exception)
        {
            String message=new StringBuilder("Cannot access the constructor").append(AppDatabase.class.getCanonicalName()).toString();
            throw new RuntimeException(message);
        }
        catch (InstantiationException exception)
        {
            String message=new StringBuilder("Failed to create an instance of ").append(AppDatabase.class.getCanonicalName()).toString();
            throw new RuntimeException(message);
        }
        h db=(h)instance;
        AppDatabase_Impl impl=(AppDatabase_Impl)db;
        b.w.a.c_2.c_3 helperFactory=configuration.a;
        Context configContext=configuration.b;
        String configName=configuration.c;
        AppDatabaseCallback callback=new AppDatabaseCallback(impl, 1);
        // The first hash must match the one AppDatabaseCallback writes into room_master_table.
        i openHelperCallback=new i(configuration, callback, "0c5a249fecfe515ce6a92edd0886aa97", "664254185e88077cacaa8d3d904533f7");
        if(configContext==null)
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        b.w.a.c_2 openHelper=helperFactory.a(new b.w.a.c_2.b_2(configContext, configName, openHelperCallback));
        db.c=openHelper;
        if(openHelper instanceof k)
            ((k) openHelper).f=configuration;
        // WAL use is enabled only when the configuration chose WRITE_AHEAD_LOGGING; the same flag
        // goes to the open helper and to db.f.
        if(configuration.g!=h.b_2.WRITE_AHEAD_LOGGING)
            writeAheadLogging=false;
        db.c.a(writeAheadLogging);
        db.g=configuration.e;
        db.b_4=configuration.h;
        new ArrayDeque<>();
        db.e=configuration.f;
        db.f=writeAheadLogging;
        // The client created here is stopped and cleared again in close().
        if(configuration.j)
        {
            // Multi-instance invalidation: attach a client to the invalidation tracker
            b.u.f tracker=db.d;
            Context trackerContext=configuration.b;
            String trackerName=configuration.c;
            Executor trackerExecutor=tracker.d.b_4;
            tracker.j=new g(trackerContext, trackerName, tracker, trackerExecutor);
        }
        this.database=(AppDatabase)db;
    }

    /**
     * g() is reached only when the delete ran without throwing, while d() runs on every path.
     */
    public void deleteChat(ChatModel chat) {
        ChatDao_Impl chatDao = (ChatDao_Impl) database.mediaDao();
        chatDao.database.b();
        chatDao.database.c();
        try {
            b.u.b_2 deletionAdapter = chatDao.chatDeletionAdapter;
            b.w.a.f.f statement = deletionAdapter.a();
            try {
                deletionAdapter.a(statement, chat);
                statement.a();
            } catch (Throwable e) {
                // The statement is passed back before rethrowing, so the release check below runs
                // only on success.
                deletionAdapter.a(statement);
                throw e;
            }
            // Release the shared statement
            if (statement == deletionAdapter.c) {
                deletionAdapter.a.set(false);
            }
            chatDao.database.g();
        } finally {
            chatDao.database.d();
        }
    }

    /**
     * A null pack binds NULL, and "pack = NULL" matches no row, so it returns an empty list.
     */
    public List<ChatModel> getChatsByPack(String pack) {
        ChatDao_Impl chatDao = (ChatDao_Impl) database.mediaDao();
        j query = j.a("SELECT * FROM ChatModel WHERE pack = ?", 1);
        if (pack == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pack);
        }
        chatDao.database.b();
        Cursor cursor = b.u.n.b_2.a(chatDao.database, query, false);
        ArrayList<ChatModel> list;
        try {
            int idIndex = a.a.a.a.a_2.a(cursor, "id");
            int nameIndex = a.a.a.a.a_2.a(cursor, "name");
            int textIndex = a.a.a.a.a_2.a(cursor, "text");
            int isSelectedIndex = a.a.a.a.a_2.a(cursor, "isSelected");
            int packIndex = a.a.a.a.a_2.a(cursor, "pack");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatModel chat = new ChatModel();
                chat.id = cursor.getInt(idIndex);
                chat.name = cursor.getString(nameIndex);
                chat.text = cursor.getString(textIndex);
                // Any nonzero value reads as true, matching the 1 or 0 written on insert.
                chat.isSelected = cursor.getInt(isSelectedIndex) != 0;
                chat.pack = cursor.getString(packIndex);
                list.add(chat);
            }
        } finally {
            // Runs even if mapping a row throws, so the cursor is always closed and query.b()
            // always runs.
            cursor.close();
            query.b();
        }
        return list;
    }

    /**
     * The client stop and the helper close both run under the write lock, so they cannot
     * interleave with other holders of that lock.
     */
    public void close() {
        h db = this.database;
        if (db.f()) {
            Lock lock = db.h.writeLock();
            try {
                lock.lock();
                b.u.f tracker = db.d;
                g invalidationClient = tracker.j;
                if (invalidationClient != null) {
                    // Stop the multi-instance invalidation client once
                    if (invalidationClient.i.compareAndSet(false, true)) {
                        invalidationClient.g.execute(invalidationClient.m);
                    }
                    tracker.j = null;
                }
                db.c.close();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * As with pack, a null name returns an empty list.
     */
    public List<ChatModel> getChatsByName(String name) {
        ChatDao_Impl chatDao = (ChatDao_Impl) database.mediaDao();
        j query = j.a("SELECT * FROM ChatModel WHERE name = ?", 1);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        chatDao.database.b();
        Cursor cursor = b.u.n.b_2.a(chatDao.database, query, false);
        ArrayList<ChatModel> list;
        try {
            int idIndex = a.a.a.a.a_2.a(cursor, "id");
            int nameIndex = a.a.a.a.a_2.a(cursor, "name");
            int textIndex = a.a.a.a.a_2.a(cursor, "text");
            int isSelectedIndex = a.a.a.a.a_2.a(cursor, "isSelected");
            int packIndex = a.a.a.a.a_2.a(cursor, "pack");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatModel chat = new ChatModel();
                chat.id = cursor.getInt(idIndex);
                chat.name = cursor.getString(nameIndex);
                chat.text = cursor.getString(textIndex);
                chat.isSelected = cursor.getInt(isSelectedIndex) != 0;
                chat.pack = cursor.getString(packIndex);
                list.add(chat);
            }
        } finally {
            cursor.close();
            query.b();
        }
        return list;
    }

    /**
     * id 0 yields a new row; an existing id overwrites that row.
     */
    public void insertChat(ChatModel chat) {
        ChatDao_Impl chatDao = (ChatDao_Impl) database.mediaDao();
        chatDao.database.b();
        chatDao.database.c();
        try {
            chatDao.chatInsertionAdapter.a(chat);
            chatDao.database.g();
        } finally {
            chatDao.database.d();
        }
    }

    public List<BackupFileModel> getBackupsByNameAndPath(String name, String path) {
        BackupDao_Impl backupDao = (BackupDao_Impl) database.messageDao();
        // SQLite table names are case-insensitive, so backupfilemodel reaches BackupFileModel.
        // With the unique index, a non-null name and path match at most one row; a null in either
        // matches none.
        j query = j.a("SELECT * FROM backupfilemodel WHERE name = ? AND path=?", 2);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        if (path == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, path);
        }
        backupDao.database.b();
        Cursor cursor = b.u.n.b_2.a(backupDao.database, query, false);
        ArrayList<BackupFileModel> list;
        try {
            int idIndex = a.a.a.a.a_2.a(cursor, "id");
            int nameIndex = a.a.a.a.a_2.a(cursor, "name");
            int pathIndex = a.a.a.a.a_2.a(cursor, "path");
            int isUploadedIndex = a.a.a.a.a_2.a(cursor, "isUploaded");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BackupFileModel backup = new BackupFileModel();
                backup.id = cursor.getInt(idIndex);
                backup.name = cursor.getString(nameIndex);
                backup.path = cursor.getString(pathIndex);
                backup.isUploaded = cursor.getInt(isUploadedIndex) != 0;
                list.add(backup);
            }
        } finally {
            cursor.close();
            query.b();
        }
        return list;
    }

    /**
     * A backup with the same name and path as an existing row replaces it, taking a new id when
     * its own id is 0.
     */
    public void insertBackup(BackupFileModel backup) {
        BackupDao_Impl backupDao = (BackupDao_Impl) database.messageDao();
        backupDao.database.b();
        backupDao.database.c();
        try {
            backupDao.backupFileInsertionAdapter.a(backup);
            backupDao.database.g();
        } finally {
            backupDao.database.d();
        }
    }

    DatabaseManager() {}
}
