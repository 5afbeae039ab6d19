/*
 * Exercises the DatabaseManager singleton under Robolectric's application. Chats are written with
 * insertChat and read back by pack or by name, and backups are written with insertBackup and
 * looked up by name and path. One test closes the store and initializes it again. Every read and
 * write goes through the one shared INSTANCE, so the @Before initialize call must run first. The
 * exact counts asserted below assume each test starts from an empty store.
 */
package app.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import app.model.BackupFileModel;
import app.model.ChatModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    /**
     * One instance serves every test here, and ChatActivityTest seeds and reads the same INSTANCE.
     */
    static final DatabaseManager db = DatabaseManager.INSTANCE;

    /**
     * Builds an unsaved chat with isSelected left unset. It is public static so ChatActivityTest
     * can seed rows with it.
     */
    public static ChatModel chat(String name, String text, String pack) {
        ChatModel chat = new ChatModel();
        chat.name = name;
        chat.text = text;
        chat.pack = pack;
        return chat;
    }

    /**
     * Every backup built here is marked uploaded, so the isUploaded check below proves the flag
     * survives being written and read back.
     */
    static BackupFileModel backup(String name, String path) {
        BackupFileModel backup = new BackupFileModel();
        backup.name = name;
        backup.path = path;
        backup.isUploaded = true;
        return backup;
    }

    @Before
    public void open() {
        db.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void chatsComeBackByPackAndByNameWithAllFields() {
        ChatModel selected = chat("Alice", "hi", "WhatsApp");
        selected.isSelected = true;
        db.insertChat(selected);
        db.insertChat(chat("Bob", "yo", "Messenger"));
        db.insertChat(chat("Alice", "again", "Messenger"));

        // Alice appears under two packs, so this pack query must return one row while the name
        // query below returns two.
        List<ChatModel> whatsApp = db.getChatsByPack("WhatsApp");
        assertEquals(1, whatsApp.size());
        ChatModel read = whatsApp.get(0);
        assertTrue(read.id > 0);
        assertEquals("Alice", read.name);
        assertEquals("hi", read.text);
        assertTrue(read.isSelected);
        assertEquals("WhatsApp", read.pack);

        List<ChatModel> alice = db.getChatsByName("Alice");
        assertEquals(2, alice.size());
        // Index 1 is the Messenger row inserted last, so the name query hands rows back in
        // insertion order with each field intact.
        assertEquals("again", alice.get(1).text);
        assertFalse(alice.get(1).isSelected);
        assertEquals("Messenger", alice.get(1).pack);
        assertEquals(2, db.getChatsByPack("Messenger").size());
        // A null pack matches nothing rather than every row.
        assertTrue(db.getChatsByPack(null).isEmpty());
    }

    @Test
    public void deleteChatRemovesOnlyThatMessage() {
        db.insertChat(chat("Alice", "one", "WhatsApp"));
        db.insertChat(chat("Alice", "two", "WhatsApp"));

        db.deleteChat(db.getChatsByName("Alice").get(0));

        List<ChatModel> left = db.getChatsByName("Alice");
        assertEquals(1, left.size());
        assertEquals("two", left.get(0).text);
    }

    @Test
    public void backupIsFoundByNameAndPathAndReplacedByTheSameFile() {
        db.insertBackup(backup("a.jpg", "/x/a.jpg"));
        // The same file name in two folders counts as two backups, so the lookup needs both fields
        // to find exactly one.
        db.insertBackup(backup("a.jpg", "/y/a.jpg"));
        List<BackupFileModel> found = db.getBackupsByNameAndPath("a.jpg", "/x/a.jpg");
        assertEquals(1, found.size());
        assertTrue(found.get(0).isUploaded);
        int firstId = found.get(0).id;

        // Inserting the same name and path again replaces the row instead of adding one: the count
        // stays 1 and the id changes.
        db.insertBackup(backup("a.jpg", "/x/a.jpg"));
        found = db.getBackupsByNameAndPath("a.jpg", "/x/a.jpg");
        assertEquals(1, found.size());
        assertTrue(found.get(0).id != firstId);
        assertTrue(db.getBackupsByNameAndPath("a.jpg", "/z/a.jpg").isEmpty());
    }

    @Test
    public void databaseAnswersAfterCloseAndNewInitialize() {
        db.insertChat(chat("Alice", "kept", "WhatsApp"));
        // Closing and initializing again must leave rows written before the close readable and
        // must accept new writes.
        db.close();
        db.initialize(RuntimeEnvironment.getApplication());

        assertEquals("kept", db.getChatsByName("Alice").get(0).text);
        db.insertBackup(backup("b.mp4", "/v/b.mp4"));
        assertEquals(1, db.getBackupsByNameAndPath("b.mp4", "/v/b.mp4").size());
    }
}
