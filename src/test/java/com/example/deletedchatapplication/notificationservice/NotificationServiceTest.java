/*
 * Drives NotificationService by hand under Robolectric. Each test either posts built
 * StatusBarNotifications to onNotificationPosted or feeds events straight to the service's file
 * observers. It then idles the main looper so queued work and local broadcasts run, and checks the
 * chats read back from DatabaseManager by app label and the "Msg" intents caught by the receiver
 * that setUp registers. Every test gets reset media storage and a freshly created service, which
 * tearDown destroys. listen and writeWatched are static so other tests can share them, as
 * DetectorServiceTest does with writeWatched.
 */
package com.example.deletedchatapplication.notificationservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.FileObserver;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.ui.MediaStorage;
import app.chat.ui.MediaStorageTest;
import app.chat.ui.PrefsStore;
import app.database.dao.DatabaseManager;
import app.model.ChatModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    /**
     * Kept so that tearDown destroys the same service that setUp created.
     */
    ServiceController<NotificationService> controller;
    NotificationService service;
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    final List<Intent> broadcasts = new ArrayList<>();

    /** Registers a local receiver for "Msg" that keeps what it gets. */
    public static void listen(Context context, final List<Intent> into) {
        // LocalBroadcastManager.sendBroadcast queues delivery on the main looper, so intents reach
        // this receiver only after a test idles that looper.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                into.add(intent);
            }
        }, new IntentFilter("Msg"));
    }

    /**
     * Writes a new file into dir as an app would, with the events the kernel sends the observer on
     * the way, and checks that the backup copy comes only once the file is closed, whole.
     */
    public static void writeWatched(FileObserver observer, File dir, String name, File copy) throws Exception {
        // Try-with-resources closes the stream before the first assertion, so the file is already
        // complete on disk there; the assertFalse therefore checks that only CLOSE_WRITE starts
        // the copy, not CREATE or the file being present.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // CREATE is sent while the file is still open and empty, as the kernel would send it.
            observer.onEvent(FileObserver.CREATE, name);
            out.write("whole".getBytes("UTF-8"));
        }
        assertFalse(copy.exists());
        observer.onEvent(FileObserver.CLOSE_WRITE, name);
        // Read right after onEvent returns, so the copy must be finished within that call, with
        // nothing left queued.
        assertEquals("whole", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
    }

    /**
     * Ticker, title and text go under the framework's "android.title" and "android.text" keys;
     * every post has id 1, no tag and post time 0, so no test separates posts by key or time.
     */
    static StatusBarNotification posted(String pack, String ticker, String title, String text) {
        Notification notification = new Notification();
        notification.tickerText = ticker;
        notification.extras.putString("android.title", title);
        notification.extras.putCharSequence("android.text", text);
        return new StatusBarNotification(pack, pack, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, 0);
    }

    /**
     * Looked up by app label ("WhatsApp", "Messenger"), so the tests also check that the service
     * maps the package name to that label.
     */
    List<ChatModel> stored(String pack) {
        return DatabaseManager.INSTANCE.getChatsByPack(pack);
    }

    @Before
    public void setUp() throws Exception {
        MediaStorageTest.freshStorage();
        // Made before the service is created, so the folders exist when it sets up its observers.
        MediaStorage.whatsAppImagesDir.mkdirs();
        MediaStorage.whatsAppAudioSourceDir.mkdirs();
        controller = Robolectric.buildService(NotificationService.class).create();
        service = controller.get();
        listen(service, broadcasts);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void whatsAppSenderIsReadFromTheTitle() {
        service.onNotificationPosted(posted("com.whatsapp", null, "Alice", "hi"));
        service.onNotificationPosted(posted("com.whatsapp", null, "Group (3 messages):", "to all"));
        service.onNotificationPosted(posted("com.whatsapp", null, "Bob:\u200B", "yo"));
        service.onNotificationPosted(posted("com.whatsapp", null, "WhatsApp", "2 new messages"));
        service.onNotificationPosted(posted("com.whatsapp", null, "Deleting messages", "gone"));
        service.onNotificationPosted(posted("com.whatsapp", null, "Alice", "hi"));
        shadowOf(Looper.getMainLooper()).idle();

        List<ChatModel> chats = stored("WhatsApp");
        assertEquals(3, chats.size());
        assertEquals("Alice", chats.get(0).name);
        assertEquals("hi", chats.get(0).text);
        assertEquals("Group", chats.get(1).name);
        assertEquals("Bob", chats.get(2).name);
        // One broadcast per stored chat, none for the skipped posts.
        assertEquals(3, broadcasts.size());
        // The default of 0 makes this fail if the extra is missing.
        assertEquals(1, broadcasts.get(0).getIntExtra("REFRESH", 0));
    }

    @Test
    public void messengerIsStoredOnlyWithATickerAndWhatsAppOnlyWithout() {
        // Messenger is kept only with a ticker and stores the title and text, not the ticker;
        // WhatsApp is the reverse, so its ticker post below stores nothing.
        service.onNotificationPosted(posted("com.facebook.orca", "Bob: yo", "Bob", "yo"));
        service.onNotificationPosted(posted("com.facebook.orca", null, "Bob", "summary"));
        service.onNotificationPosted(posted("com.whatsapp", "Alice: hi", "Alice", "hi"));
        shadowOf(Looper.getMainLooper()).idle();

        List<ChatModel> messenger = stored("Messenger");
        assertEquals(1, messenger.size());
        assertEquals("Bob", messenger.get(0).name);
        assertEquals("yo", messenger.get(0).text);
        assertTrue(stored("WhatsApp").isEmpty());
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void newMediaIsCopiedOnceWrittenAndOnlyWhenItsSettingAllows() throws Exception {
        // The service was created in setUp before this is written, so the setting has to be read
        // when the file event arrives, not at creation.
        new PrefsStore(service).putBoolean("AudioBackupAllowed", false);
        // The first two folders watched are the image and audio ones.
        writeWatched(service.folderObservers.get(0), MediaStorage.whatsAppImagesDir, "n1.jpg",
                new File(MediaStorage.savedImagesTargetDir, "n1.jpg"));

        // The audio file appears whole in one step and is announced with MOVED_TO, as when a
        // finished file is renamed into the folder. With the setting off it is not copied, while
        // the image above was, so the image copy does not depend on this setting.
        Files.write(new File(MediaStorage.whatsAppAudioSourceDir, "n1.mp3").toPath(), new byte[1]);
        service.folderObservers.get(1).onEvent(FileObserver.MOVED_TO, "n1.mp3");
        assertFalse(new File(MediaStorage.savedAudioDir, "n1.mp3").exists());
    }

    @Test
    public void callStateChangeIsBroadcastOnceWithTheNumber() {
        // The listener is kept for the life of the process, which here outlives a test.
        CallStateReceiver.callStateListener = null;
        // Two receives with no extras: the static listener must be registered only once, or the
        // later state change would be broadcast twice.
        new CallStateReceiver().onReceive(service, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        new CallStateReceiver().onReceive(service, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Delivers anything the receives themselves queued, which clear then drops, so only the
        // call-state broadcast is counted.
        shadowOf(Looper.getMainLooper()).idle();
        broadcasts.clear();
        TelephonyManager telephony = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow's setCallState hands the state and number to listeners registered with this
        // TelephonyManager.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, broadcasts.size());
        Intent last = broadcasts.get(0);
        // The number is put as both ticker and title.
        assertEquals("5551234", last.getStringExtra("ticker"));
        assertEquals("5551234", last.getStringExtra("title"));
    }
}
