/*
 * Writes a WhatsApp video through writeWatched on DetectorService's video observer, which checks
 * that the copy lands in savedVideoTargetDir only after CLOSE_WRITE. The test then checks for
 * exactly one backup row for the source file.
 */
package com.example.deletedchatapplication.services;

import static com.example.deletedchatapplication.notificationservice.NotificationServiceTest.writeWatched;
import static org.junit.Assert.assertEquals;

import app.chat.ui.MediaStorage;
import app.chat.ui.MediaStorageTest;
import app.database.dao.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DetectorServiceTest {

    @Test
    public void newFileIsCopiedAndRecordedOnceWritten() throws Exception {
        MediaStorageTest.freshStorage();
        // Made before create, so the folder exists when the service sets up its observers.
        MediaStorage.whatsAppVideoDir.mkdirs();
        ServiceController<DetectorService> controller = Robolectric.buildService(DetectorService.class).create();
        // The third folder watched is the video one.
        writeWatched(controller.get().observers.get(2), MediaStorage.whatsAppVideoDir, "d1.mp4",
                new File(MediaStorage.savedVideoTargetDir, "d1.mp4"));
        controller.destroy();
        File video = new File(MediaStorage.whatsAppVideoDir, "d1.mp4");
        // Exactly one row, even though both CREATE and CLOSE_WRITE arrived, and it is found by the
        // source path in the WhatsApp folder, not by the copy's path.
        assertEquals(1, DatabaseManager.INSTANCE.getBackupsByNameAndPath("d1.mp4", video.getPath()).size());
    }
}
