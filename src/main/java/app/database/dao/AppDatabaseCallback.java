/*
 * Supplies Room with the schema for the ChatModel and BackupFileModel tables. It creates both
 * tables with a unique (name, path) index on BackupFileModel, writes the schema identity hash into
 * room_master_table, drops the two tables on request, and hands each opened connection to the
 * database instance given to the constructor.
 */
package app.database.dao;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.example.deletedchatapplication.database.AppDatabase_Impl;

public class AppDatabaseCallback extends RoomOpenHelper.Delegate {

    public final AppDatabase_Impl database;

    @Override
    public void createAllTables(SupportSQLiteDatabase frameworkDb) {
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `ChatModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `text` TEXT, `isSelected` INTEGER NOT NULL, `pack` TEXT)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `BackupFileModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `path` TEXT, `isUploaded` INTEGER NOT NULL)");
        // With this unique index, an INSERT OR REPLACE of a backup whose name and path match an
        // existing row replaces that row instead of adding a second one.
        frameworkDb.execSQL("CREATE UNIQUE INDEX `index_BackupFileModel_name_path` ON `BackupFileModel` (`name`, `path`)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first one passed in AppDatabase_Impl.createOpenHelper; change
        // both together.
        frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c5a249fecfe515ce6a92edd0886aa97')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ChatModel`");
        db.execSQL("DROP TABLE IF EXISTS `BackupFileModel`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onOpen(db);
    }

    /**
     * The version goes to RoomOpenHelper, which compares it with the stored schema version.
     */
    public AppDatabaseCallback(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }
}
