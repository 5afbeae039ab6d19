package app.database.dao;

import app.model.ChatModel;

import b.u.b_2;
import b.u.c_2;
import b.u.h;
import b.u.l;
import b.w.a.f.f;

@SuppressWarnings("unchecked")
public final class ChatDao_Impl implements ChatDao {
    public final h database;

    public final c_2 chatInsertionAdapter;

    public final b_2 chatDeletionAdapter;

    public final l deleteAllQuery;

    public ChatDao_Impl(h database) {
        this.database = database;
        this.chatInsertionAdapter = new c_2(database) {
            @Override
            public String c() {
                // A chat with id 0 is stored under a new AUTOINCREMENT id; a chat with id 7
                // replaces row 7.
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

                // Stored as 1 or 0; readers treat any nonzero value as selected.
                stmt.b.bindLong(4, chat.isSelected ? 1L : 0L);

                if(chat.pack == null)
                    stmt.b.bindNull(5);
                else
                    stmt.b.bindString(5, chat.pack);
            }
        };
        this.chatDeletionAdapter = new b_2(database) {
            @Override
            public String c() {
                return "DELETE FROM `ChatModel` WHERE `id` = ?";
            }

            @Override
            public void a(f stmt, Object value) {
                stmt.b.bindLong(1, (long) ((ChatModel) value).id);
            }
        };
        this.deleteAllQuery = new l(database) {
            @Override
            public String c() {
                // No inserted row has id 0, so this removes every chat.
                return "DELETE FROM ChatModel WHERE id!=0";
            }
        };
    }
}
