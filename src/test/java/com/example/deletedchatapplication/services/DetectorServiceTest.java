package com.example.deletedchatapplication.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.FileObserver;

import app.chat.ui.MediaStorage;
import app.chat.ui.MediaStorageTest;
import app.database.dao.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DetectorServiceTest {

    @Test
    public void newFileIsCopiedAndRecordedOnceWritten() throws Exception {
        MediaStorageTest.freshStorage();
        MediaStorage.whatsAppVideoDir.mkdirs();
        ServiceController<DetectorService> controller = Robolectric.buildService(DetectorService.class).create();
        // The third folder watched is the video one. The events come as the kernel sends them.
        FileObserver observer = controller.get().observers.get(2);
        File video = new File(MediaStorage.whatsAppVideoDir, "d1.mp4");
        File copy = new File(MediaStorage.savedVideoTargetDir, "d1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            observer.onEvent(FileObserver.CREATE, "d1.mp4");
            out.write("whole".getBytes("UTF-8"));
        }
        assertFalse(copy.exists());

        observer.onEvent(FileObserver.CLOSE_WRITE, "d1.mp4");
        controller.destroy();
        assertEquals("whole", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
        assertEquals(1, DatabaseManager.INSTANCE.getBackupsByNameAndPath("d1.mp4", video.getPath()).size());
    }
}
