package app.database.dao;

import b.u.i;

import com.example.deletedchatapplication.database.AppDatabase_Impl;

public class AppDatabaseCallback extends i.a_2 {

    public final AppDatabase_Impl database;

    @Override
    public void a(b.w.a.b_2 db) {
        b.w.a.f.a_2 frameworkDb = (b.w.a.f.a_2) db;
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `ChatModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `text` TEXT, `isSelected` INTEGER NOT NULL, `pack` TEXT)");
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `BackupFileModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `path` TEXT, `isUploaded` INTEGER NOT NULL)");
        // No two rows may share a name and path; the OR REPLACE inserts overwrite a file's earlier
        // row.
        frameworkDb.b.execSQL("CREATE UNIQUE INDEX `index_BackupFileModel_name_path` ON `BackupFileModel` (`name`, `path`)");
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first one passed in DatabaseManager; change both together.
        frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c5a249fecfe515ce6a92edd0886aa97')");
    }

    public AppDatabaseCallback(AppDatabase_Impl database, int i) {
        super(i);
        this.database = database;
    }
}
