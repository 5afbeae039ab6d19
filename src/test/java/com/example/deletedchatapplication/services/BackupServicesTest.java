/*
 * Runs each backup service through a full create, start and destroy cycle, then checks what it
 * leaves behind: BackupFileModel rows found by file name and path, the folder count saved in the
 * "PRIVATE" preferences, and whether each source file still exists. All three services are waited
 * on through BackupImagesService.backupExecutor, so the tests rely on them sharing that one
 * background thread. To make every copy fail, the static MediaStorage target folders are pointed
 * at a plain file and are put back in finally.
 */
package com.example.deletedchatapplication.services;

import static app.media.ui.MediaListFragmentTest.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import app.chat.ui.MediaStorage;
import app.chat.ui.MediaStorageTest;
import app.chat.ui.PrefsStore;
import app.database.dao.DatabaseManager;
import app.model.BackupFileModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupServicesTest {

    /** Waits until the backup thread has run everything queued on it so far. */
    static void drain() throws Exception {
        // Tasks on the one backup thread run in submission order, so get returning on this empty
        // task means every earlier task has finished.
        BackupImagesService.backupExecutor.submit(() -> { }).get();
    }

    /** One pass as the system runs it: create, start, then destroy once it stopped itself. */
    static Service pass(Class<? extends Service> service) throws Exception {
        // Flags 0, start id 1. drain comes before the stop check because the service is expected
        // to stop itself only after its queued work.
        ServiceController<? extends Service> controller = Robolectric.buildService(service).create().startCommand(0, 1);
        drain();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // The second drain lets work queued on destroy finish before the caller reads records; the
        // voice test also uses the returned service.
        controller.destroy();
        drain();
        return controller.get();
    }

    /** A plain file where a backup folder should be, so that every copy into it fails. */
    static File blockedFolder() throws Exception {
        // Since this path is a file and not a folder, nothing can be created under it.
        return file(RuntimeEnvironment.getApplication().getCacheDir(), "blocked", 1_000_000L);
    }

    static List<BackupFileModel> records(File file) {
        DatabaseManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        return DatabaseManager.INSTANCE.getBackupsByNameAndPath(file.getName(), file.getPath());
    }

    static SharedPreferences prefs() {
        // The same store that PrefsStore writes, as shown where a value put through PrefsStore is
        // read back here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PRIVATE", Context.MODE_PRIVATE);
    }

    @Before
    public void setUp() throws Exception {
        MediaStorageTest.freshStorage();
    }

    @Test
    public void imagePassRecordsItsPatternNewestFirstAndOnlyOnce() throws Exception {
        File older = file(MediaStorage.savedImagesDir, "i1.jpg", 1_000_000L);
        File newer = file(MediaStorage.savedImagesDir, "i2.png", 2_000_000L);
        File other = file(MediaStorage.savedImagesDir, "i3.txt", 3_000_000L);

        pass(BackupImagesService.class);

        assertEquals(1, records(older).size());
        // The newer file got the smaller id, so it was recorded first.
        assertTrue(records(newer).get(0).id < records(older).get(0).id);
        assertTrue(records(other).isEmpty());
        // Two is the count of the .jpg and .png; the .txt is left out.
        assertEquals(2, prefs().getLong("ImageFolderSize", -1));

        int id = records(older).get(0).id;
        // Reset to -1 so the next assertion shows whether the second pass writes the size.
        new PrefsStore(RuntimeEnvironment.getApplication()).putLong("ImageFolderSize", -1);
        pass(BackupImagesService.class);
        // Same id and still -1: a pass that finds nothing new neither records a file again nor
        // rewrites the size.
        assertEquals(id, records(older).get(0).id);
        assertEquals(-1, prefs().getLong("ImageFolderSize", 0));
        // GalleryDuplication is unset here, so the source stays.
        assertTrue(older.exists());

        File unsaved = file(MediaStorage.savedImagesDir, "i4.jpg", 4_000_000L);
        new PrefsStore(RuntimeEnvironment.getApplication()).putBoolean("GalleryDuplication", true);
        MediaStorage.savedImagesTargetDir = blockedFolder();
        try {
            pass(BackupImagesService.class);
        } finally {
            // Restored even if the pass throws, because the static field outlives this test.
            MediaStorage.savedImagesTargetDir = MediaStorage.savedImagesDir;
        }
        assertTrue(unsaved.exists());
        assertTrue(records(unsaved).isEmpty());
    }

    @Test
    public void imagePassLeavesTheMainThreadFree() throws Exception {
        File image = file(MediaStorage.savedImagesDir, "i1.jpg", 1_000_000L);
        ServiceController<BackupImagesService> controller = Robolectric.buildService(BackupImagesService.class).create();
        // While this thread holds a write transaction, a pass on another thread cannot record.
        DatabaseManager.INSTANCE.database.beginTransaction();
        try {
            // startCommand has to return while the pass waits on the lock, and the empty lookup
            // shows that nothing was recorded on this thread in the meantime.
            controller.startCommand(0, 1);
            assertTrue(DatabaseManager.INSTANCE.getBackupsByNameAndPath(image.getName(), image.getPath()).isEmpty());
        } finally {
            // drain comes only after this; draining while the transaction is held would wait on a
            // pass that is waiting on it.
            DatabaseManager.INSTANCE.database.endTransaction();
        }
        drain();
        controller.destroy();
        drain();
        assertEquals(1, records(image).size());
    }

    @Test
    public void videoPassDeletesTheSourceWhenGalleryDuplicationIsStoredTrue() throws Exception {
        File video = file(MediaStorage.savedVideoDir, "v1.mp4", 1_000_000L);
        File clip = file(MediaStorage.savedVideoDir, "v2.3gp", 2_000_000L);
        File other = file(MediaStorage.savedVideoDir, "v3.jpg", 3_000_000L);
        // Set before the pass, so recorded videos are expected to be deleted from their source
        // folder.
        new PrefsStore(RuntimeEnvironment.getApplication()).putBoolean("GalleryDuplication", true);

        pass(BackupVideosService.class);

        assertEquals(1, records(video).size());
        assertEquals(1, records(clip).size());
        assertTrue(records(other).isEmpty());
        assertEquals(2, prefs().getLong("VideoFolderSize", -1));
        assertFalse(video.exists());
        // Unmatched files stay even with duplication on.
        assertTrue(other.exists());

        File unsaved = file(MediaStorage.savedVideoDir, "v4.mp4", 4_000_000L);
        // GalleryDuplication is still true from above, so this checks that a failed copy never
        // deletes the source.
        MediaStorage.savedVideoTargetDir = blockedFolder();
        try {
            pass(BackupVideosService.class);
        } finally {
            MediaStorage.savedVideoTargetDir = MediaStorage.savedVideoDir;
        }
        assertTrue(unsaved.exists());
        assertTrue(records(unsaved).isEmpty());
    }

    @Test
    public void voicePassRecordsEveryEntry() throws Exception {
        File note = file(MediaStorage.savedVoiceNotesDir, "PTT-1.opus", 1_000_000L);
        File any = file(MediaStorage.savedVoiceNotesDir, "notes.txt", 2_000_000L);

        Service service = pass(BackupVoiceService.class);

        // The pass leaves behind a notification channel with this id.
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel("my_channel_01"));

        assertEquals(1, records(note).size());
        // Unlike images and videos, every file is recorded, the .txt included.
        assertEquals(1, records(any).size());
        assertEquals(2, prefs().getLong("VoiceFolderSize", -1));
        // Kept because GalleryDuplication is not set yet.
        assertTrue(note.exists());

        File unsaved = file(MediaStorage.savedVoiceNotesDir, "PTT-2.opus", 3_000_000L);
        new PrefsStore(RuntimeEnvironment.getApplication()).putBoolean("GalleryDuplication", true);
        MediaStorage.savedVoiceNotesTargetDir = blockedFolder();
        try {
            pass(BackupVoiceService.class);
        } finally {
            MediaStorage.savedVoiceNotesTargetDir = MediaStorage.savedVoiceNotesDir;
        }
        assertTrue(unsaved.exists());
        assertTrue(records(unsaved).isEmpty());
    }
}
