package com.example.deletedchatapplication.services;

import static com.example.deletedchatapplication.notificationservice.NotificationServiceTest.awaitLog;
import static com.example.deletedchatapplication.notificationservice.NotificationServiceTest.drop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.FileObserver;

import app.chat.ui.MediaStorage;
import app.chat.ui.MediaStorageTest;
import app.database.dao.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DetectorServiceTest {

    @Test
    public void newFileIsCopiedAndRecorded() throws Exception {
        MediaStorageTest.freshStorage();
        MediaStorage.whatsAppVideoDir.mkdirs();
        DetectorService service = Robolectric.buildService(DetectorService.class).create().get();
        try {
            File video = drop(MediaStorage.whatsAppVideoDir, "d1.mp4");

            awaitLog("DetectorService", "onFileDeleted : " + video.getPath());
            assertTrue(new File(MediaStorage.savedVideoTargetDir, "d1.mp4").exists());
            assertEquals(1, DatabaseManager.INSTANCE.getBackupsByNameAndPath("d1.mp4", video.getPath()).size());
        } finally {
            for (FileObserver observer : service.observers) observer.stopWatching();
        }
    }
}
