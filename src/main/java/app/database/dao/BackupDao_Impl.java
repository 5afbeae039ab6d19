/*
 * Builds Room statement adapters on one RoomDatabase. The BackupFileModel insertion adapter is
 * kept in a field, and DatabaseManager.insertBackup reaches it and the database through this class
 * to insert a backup row inside a transaction.
 */
package app.database.dao;

import app.model.BackupFileModel;
import app.model.ChatModel;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class BackupDao_Impl implements BackupDao {
    /**
     * Shared with DatabaseManager, which calls the transaction and query methods on it directly.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter backupFileInsertionAdapter;

    public BackupDao_Impl(RoomDatabase database) {
        this.database = database;
        new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ChatModel`(`id`,`name`,`text`,`isSelected`,`pack`)" +
                        " VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                ChatModel chat = (ChatModel) value;
                stmt.bindLong(1, (long)chat.id);

                if(chat.name == null)
                    stmt.bindNull(2);
                else
                    stmt.bindString(2, chat.name);

                if(chat.text == null)
                    stmt.bindNull(3);
                else
                    stmt.bindString(3, chat.text);

                stmt.bindLong(4, chat.isSelected ? 1L : 0L);

                if(chat.pack == null)
                    stmt.bindNull(5);
                else
                    stmt.bindString(5, chat.pack);
            }
        };
        // Each insert binds the four placeholders of the query below in column order from a
        // BackupFileModel; the cast in bind throws ClassCastException for any other object.
        this.backupFileInsertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh AUTOINCREMENT
                // id, and OR REPLACE settles conflicts on the id or on the unique (name, path)
                // index by deleting the old row. Example: with row 3 holding name a and path /x,
                // inserting id 0, name a, path /x deletes row 3 and stores the new row under a new
                // id.
                return "INSERT OR REPLACE INTO `BackupFileModel`(`id`,`name`,`path`,`isUploaded`)" +
                        " VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                BackupFileModel backup = (BackupFileModel) value;
                stmt.bindLong(1, (long) backup.id);

                // A null name or path is stored as SQL NULL; NULLs count as distinct in a SQLite
                // unique index, so such rows do not replace one another through the index.
                if (backup.name == null) stmt.bindNull(2);
                else stmt.bindString(2, backup.name);

                if (backup.path == null) stmt.bindNull(3);
                else stmt.bindString(3, backup.path);

                // isUploaded is NOT NULL, so the boolean is stored as 1 or 0; DatabaseManager
                // reads it back as true for any nonzero value.
                stmt.bindLong(4, backup.isUploaded ? 1L : 0L);
            }
        };
        new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ChatModel` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                stmt.bindLong(1, (long) ((ChatModel) value).id);
            }
        };
        new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `ChatModel`"
                        + " SET `id` = ?,`name` = ?,`text` = ?,`isSelected` = ?,`pack` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object object) {
                ChatModel value = (ChatModel) object;
                stmt.bindLong(1, (long) value.id);
                if (value.name == null) stmt.bindNull(2);
                else stmt.bindString(2, value.name);
                if (value.text == null) stmt.bindNull(3);
                else stmt.bindString(3, value.text);
                stmt.bindLong(4, value.isSelected ? 1L : 0L);
                if (value.pack == null) stmt.bindNull(5);
                else stmt.bindString(5, value.pack);
                stmt.bindLong(6, (long) value.id);
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ChatModel WHERE id!=0";
            }
        };
    }
}
