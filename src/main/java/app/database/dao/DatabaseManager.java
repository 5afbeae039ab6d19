/*
 * Process-wide holder for the Room AppDatabase, with blocking helpers that read and write chats
 * and backup records. initialize must run first: it assembles the DatabaseConfiguration by hand,
 * picks the journal mode from whether the device is low on RAM, loads the generated implementation
 * class reflectively and calls init. Every other method dereferences the resulting database field.
 * Writes go through the DAO implementations' statement adapters inside a begin, setSuccessful, end
 * transaction; reads acquire a pooled RoomSQLiteQuery, bind it, map each cursor row into a new
 * model object and release the query in a finally block.
 */
package app.database.dao;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.model.BackupFileModel;
import app.model.ChatModel;

import com.example.deletedchatapplication.database.AppDatabase;
import com.example.deletedchatapplication.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public enum DatabaseManager {
    INSTANCE;

    /**
     * Null until initialize succeeds; calling any other method before that throws
     * NullPointerException.
     */
    public AppDatabase database;

    public void initialize(Context context) {

        // The blank-name check below passes for this literal; it only matters if the name is
        // changed to an empty or whitespace-only string.
        String dbName = "DATABASE_NAME";
        if(dbName.trim().length()==0)
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        RoomDatabase.JournalMode journalMode= RoomDatabase.JournalMode.AUTOMATIC;
        RoomDatabase.MigrationContainer migrationContainer=new RoomDatabase.MigrationContainer();
        // Checked before getSystemService is called on it below.
        if(context==null)
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        // Queries and transactions share the same IO executor.
        Executor queryExecutor=ArchTaskExecutor.getIOThreadExecutor(),transactionExecutor=queryExecutor;
        FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();

        // AUTOMATIC is resolved here: WRITE_AHEAD_LOGGING when ActivityManager is available and
        // the device is not low-RAM, otherwise TRUNCATE, which includes the case where
        // getSystemService returns null.
        if(journalMode==RoomDatabase.JournalMode.AUTOMATIC)
        {
            ActivityManager service=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (service != null && !service.isLowRamDevice()) {
                    journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            } else {
                    journalMode = RoomDatabase.JournalMode.TRUNCATE;
            }
        }

        // The journal mode must be resolved before this call; init compares
        // configuration.journalMode with WRITE_AHEAD_LOGGING below.
        DatabaseConfiguration configuration=new DatabaseConfiguration(context, dbName, factory, migrationContainer, null, true, journalMode, queryExecutor, transactionExecutor,
                false, false, true, null, null, null);

        // Resolve the generated Room implementation class next to AppDatabase
        String fullPackage=AppDatabase.class.getPackage().getName();
        String canonicalName=AppDatabase.class.getCanonicalName();
        // Strips the package prefix and its dot; for AppDatabase in
        // com.example.deletedchatapplication.database this leaves AppDatabase, and a nested
        // Outer.Inner would leave Outer.Inner.
        final String fullClassName= fullPackage.isEmpty()?canonicalName:canonicalName.substring(fullPackage.length()+1);
        // Dots of nested names become underscores, giving AppDatabase_Impl here and
        // Outer_Inner_Impl for a nested class.
        String implName = fullClassName.replace('.', '_') + "_Impl";
        Object instance;
        try
        {
            // Rebuilds the qualified name, here
            // com.example.deletedchatapplication.database.AppDatabase_Impl, the same class
            // AppDatabaseCallback takes.
            String fullImplementationClass=fullPackage.isEmpty()?implName:fullPackage+"."+implName;
            // Needs an accessible no-argument constructor; each of the three reflective failures
            // below becomes an unchecked RuntimeException and leaves the database field unchanged.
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
        RoomDatabase db=(RoomDatabase)instance;
        // init builds the open helper through AppDatabase_Impl.createOpenHelper and turns on WAL
        // when the configuration chose WRITE_AHEAD_LOGGING.
        db.init(configuration);
        // Assigned only after init returns, so a failure in init also leaves the previous value in
        // place.
        this.database=(AppDatabase)db;
    }

    /**
     * setTransactionSuccessful() is reached only when the delete ran without throwing, while
     * endTransaction() runs on every path.
     */
    public void deleteChat(ChatModel chat) {
        // The cast exposes the adapter fields; a ChatDao of any other class would throw
        // ClassCastException here.
        ChatDao_Impl chatDao = (ChatDao_Impl) database.chatDao();
        // Room's guard against running this blocking call from inside a suspending transaction.
        chatDao.database.assertNotSuspendingTransaction();
        chatDao.database.beginTransaction();
        try {
            // Deletes by id alone; a chat whose id matches no row deletes nothing and raises no
            // error.
            chatDao.chatDeletionAdapter.handle(chat);
            chatDao.database.setTransactionSuccessful();
        } finally {
            chatDao.database.endTransaction();
        }
    }

    public List<ChatModel> getChatsByPack(String pack) {
        ChatDao_Impl chatDao = (ChatDao_Impl) database.chatDao();
        // acquire takes a query from Room's shared pool sized for one argument; release in the
        // finally block returns it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatModel WHERE pack = ?", 1);
        // A null pack binds NULL, and pack = NULL is never true in SQL, so the result is an empty
        // list rather than the rows that have no pack.
        if (pack == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pack);
        }
        chatDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(chatDao.database, query, false);
        ArrayList<ChatModel> list;
        try {
            // Indexes are looked up by name once, so the column order of SELECT * doesn't matter;
            // a missing column throws IllegalArgumentException.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
            int packIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pack");
            // getCount presizes the list to the number of matching rows.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatModel chat = new ChatModel();
                chat.id = cursor.getInt(idIndex);
                chat.name = cursor.getString(nameIndex);
                chat.text = cursor.getString(textIndex);
                // Stored as 1 or 0 by the adapters; any nonzero value reads as true.
                chat.isSelected = cursor.getInt(isSelectedIndex) != 0;
                chat.pack = cursor.getString(packIndex);
                list.add(chat);
            }
        } finally {
            // Runs even if mapping a row throws, so the cursor is always closed and query.release()
            // always runs.
            cursor.close();
            query.release();
        }
        return list;
    }

    public void close() {
        // The field is not cleared, so it still refers to the closed instance afterward.
        database.close();
    }

    /**
     * Same mapping as getChatsByPack, filtered on name; a null name likewise returns an empty
     * list.
     */
    public List<ChatModel> getChatsByName(String name) {
        ChatDao_Impl chatDao = (ChatDao_Impl) database.chatDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatModel WHERE name = ?", 1);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        chatDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(chatDao.database, query, false);
        ArrayList<ChatModel> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
            int packIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pack");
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
            query.release();
        }
        return list;
    }

    /**
     * Inserts or replaces in one transaction. EntityInsertionAdapter.insert returns nothing here,
     * so a chat inserted with id 0 keeps id 0 in memory even though its row gets a new id.
     */
    public void insertChat(ChatModel chat) {
        ChatDao_Impl chatDao = (ChatDao_Impl) database.chatDao();
        chatDao.database.assertNotSuspendingTransaction();
        chatDao.database.beginTransaction();
        try {
            chatDao.chatInsertionAdapter.insert(chat);
            chatDao.database.setTransactionSuccessful();
        } finally {
            chatDao.database.endTransaction();
        }
    }

    /**
     * Both name and path must match, and a null in either returns an empty list. The lowercase
     * table name works because SQLite table names are case-insensitive.
     */
    public List<BackupFileModel> getBackupsByNameAndPath(String name, String path) {
        BackupDao_Impl backupDao = (BackupDao_Impl) database.backupDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM backupfilemodel WHERE name = ? AND path=?", 2);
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
        backupDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(backupDao.database, query, false);
        ArrayList<BackupFileModel> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int isUploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUploaded");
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
            query.release();
        }
        return list;
    }

    /**
     * Because of the unique (name, path) index and OR REPLACE, a backup with an existing name and
     * path replaces that row, and the new row gets a fresh id when id is 0.
     */
    public void insertBackup(BackupFileModel backup) {
        BackupDao_Impl backupDao = (BackupDao_Impl) database.backupDao();
        backupDao.database.assertNotSuspendingTransaction();
        backupDao.database.beginTransaction();
        try {
            backupDao.backupFileInsertionAdapter.insert(backup);
            backupDao.database.setTransactionSuccessful();
        } finally {
            backupDao.database.endTransaction();
        }
    }

    DatabaseManager() {}
}
