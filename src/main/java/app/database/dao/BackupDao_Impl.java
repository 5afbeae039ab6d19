package app.database.dao;

import app.model.BackupFileModel;
import app.model.ChatModel;

import b.u.b_2;
import b.u.c_2;
import b.u.h;
import b.u.l;
import b.w.a.f.f;

@SuppressWarnings("unchecked")
public final class BackupDao_Impl implements BackupDao {
    public final h database;
    public final c_2 backupFileInsertionAdapter;

    public BackupDao_Impl(h database) {
        this.database = database;
        new c_2(database) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `ChatModel`(`id`,`name`,`text`,`isSelected`,`pack`)" +
                        " VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void a(f stmt, Object value) {
                ChatModel chat = (ChatModel) value;
                stmt.b.bindLong(1, (long)chat.id);

                if(chat.name == null)
                    stmt.b.bindNull(2);
                else
                    stmt.b.bindString(2, chat.name);

                if(chat.text == null)
                    stmt.b.bindNull(3);
                else
                    stmt.b.bindString(3, chat.text);

                stmt.b.bindLong(4, chat.isSelected ? 1L : 0L);

                if(chat.pack == null)
                    stmt.b.bindNull(5);
                else
                    stmt.b.bindString(5, chat.pack);
            }
        };
        this.backupFileInsertionAdapter = new c_2(database) {
            @Override
            public String c() {
                // nullif(?, 0) turns id 0 into NULL, so SQLite assigns the next AUTOINCREMENT id;
                // any other id replaces that row. A clash on the unique name and path also
                // replaces the older row.
                return "INSERT OR REPLACE INTO `BackupFileModel`(`id`,`name`,`path`,`isUploaded`)" +
                        " VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void a(f stmt, Object value) {
                BackupFileModel chat = (BackupFileModel) value;
                stmt.b.bindLong(1, (long) chat.id);

                if (chat.name == null) stmt.b.bindNull(2);
                else stmt.b.bindString(2, chat.name);

                if (chat.path == null) stmt.b.bindNull(3);
                else stmt.b.bindString(3, chat.path);

                // Booleans go into the NOT NULL INTEGER column as 1 or 0.
                stmt.b.bindLong(4, chat.isUploaded ? 1L : 0L);
            }
        };
        new b_2(database) {
            @Override
            public String c() {
                return "DELETE FROM `ChatModel` WHERE `id` = ?";
            }

            @Override
            public void a(f stmt, Object value) {
                stmt.b.bindLong(1, (long) ((ChatModel) value).id);
            }
        };
        new b_2(database) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `ChatModel`"
                        + " SET `id` = ?,`name` = ?,`text` = ?,`isSelected` = ?,`pack` = ? WHERE `id` = ?";
            }

            @Override
            public void a(f stmt, Object object) {
                ChatModel value = (ChatModel) object;
                stmt.b.bindLong(1, (long) value.id);
                if (value.name == null) stmt.b.bindNull(2);
                else stmt.b.bindString(2, value.name);
                if (value.text == null) stmt.b.bindNull(3);
                else stmt.b.bindString(3, value.text);
                stmt.b.bindLong(4, value.isSelected ? 1L : 0L);
                if (value.pack == null) stmt.b.bindNull(5);
                else stmt.b.bindString(5, value.pack);
                // The sixth parameter is the WHERE key; binding the same id as parameter 1 keeps
                // the primary key unchanged.
                stmt.b.bindLong(6, (long) value.id);
            }
        };
        new l(database) {
            @Override
            public String c() {
                // Inserts turn id 0 into a fresh id starting at 1, so no inserted row has id 0 and
                // this clears the table.
                return "DELETE FROM ChatModel WHERE id!=0";
            }
        };
    }
}
