/*
 * Holds three prepared statements for the ChatModel table: insert-or-replace, delete by id, and
 * delete of every row whose id is nonzero. DatabaseManager casts ChatDao to this class to reach
 * the fields and wraps the inserts and deletes in transactions.
 */
package app.database.dao;

import app.model.ChatModel;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class ChatDao_Impl implements ChatDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter chatInsertionAdapter;

    public final EntityDeletionOrUpdateAdapter chatDeletionAdapter;

    public final SharedSQLiteStatement deleteAllQuery;

    public ChatDao_Impl(RoomDatabase database) {
        this.database = database;
        this.chatInsertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL via nullif, so SQLite assigns a new AUTOINCREMENT id;
                // any other id replaces the row that has that id.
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
        this.chatDeletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Only the id is bound, so the other fields of the passed ChatModel have no effect
                // on which row is removed.
                return "DELETE FROM `ChatModel` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                stmt.bindLong(1, (long) ((ChatModel) value).id);
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rows inserted through the adapter above can't get id 0, since nullif maps 0 to
                // NULL.
                return "DELETE FROM ChatModel WHERE id!=0";
            }
        };
    }
}
