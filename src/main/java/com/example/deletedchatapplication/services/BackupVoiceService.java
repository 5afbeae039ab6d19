/*
 * Copies voice note entries from the saved voice notes folder into their backup folder, one pass
 * per start command. Unlike the image and video passes, the listing uses no name pattern and there
 * is no gallery scan or toast. Each entry not yet recorded by name and path is copied, recorded on
 * success, and may be deleted. Passes and the database close run in order on the backup thread
 * owned by BackupImagesService.
 */
package com.example.deletedchatapplication.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.model.BackupFileModel;
import app.database.dao.DatabaseManager;
import app.chat.ui.MediaStorage;
import app.chat.ui.PrefsStore;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Suppresses the lint check that the service is declared in the manifest.
 */
@SuppressLint("Registered")
public class BackupVoiceService extends Service {
    public NotificationManager notificationManager;
    /**
     * Set by each pass to the entries it lists, newest first.
     */
    public List<File> pendingVoiceFiles = new ArrayList<>();
    public PrefsStore prefs;


    /**
     * Returns null, so the service cannot be bound and is driven through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        prefs = new PrefsStore(this);
        // Opened here and closed in onDestroy on the backup thread, after the queued passes that
        // use it.
        DatabaseManager.INSTANCE.initialize(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                String NOTIFICATION_CHANNEL_ID = "my_channel_01";
                String channelName = "Channel human readable title";
                NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationManager = getSystemService(NotificationManager.class);
                chan.enableLights(false);
                chan.setSound(null, null);
                chan.enableVibration(false);
                chan.setLightColor(Color.GRAY);
                chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(chan);
                }
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                notificationBuilder.setContentTitle("");
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                notificationBuilder.setSound(null);
                notificationBuilder.setContentText("");
                Notification notification = notificationBuilder.build();
                // Runs the service in the foreground under the shared id 100 with a blank, silent
                // notification.
                startForeground(100, notification);
            } catch (Exception e) {
                // Errors while creating the channel or going foreground are printed and ignored,
                // so prefs and the database are still set up.
                e.printStackTrace();
            }
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Closed on the backup thread, once the passes started before it are done.
        BackupImagesService.backupExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.INSTANCE.close();
            }
        });
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The pass runs on the backup thread, after any pass started before it.
        BackupImagesService.backupExecutor.execute(new Runnable() {
            @Override
            public void run() {

                String selection = MediaStorage.savedVoiceNotesDir.toString();
                // With no filter, every entry in the folder is listed, including any subfolders. A
                // null result from a missing folder leaves the list empty.
                File[] listedFiles = new File(selection).listFiles();
                List<File> listedFileList = new ArrayList<>();
                if (listedFiles != null && listedFiles.length > 0) {
                    // Puts the newest entries first by last-modified time.
                    Arrays.sort(listedFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    listedFileList = Arrays.asList(listedFiles);
                }

                pendingVoiceFiles = listedFileList;


                // Holds the result code of the latest copy attempt; a positive value means the
                // entry is in the backup folder.
                int copied = 0;
                // Disk and database work below run on the backup thread, so StrictMode checks are
                // turned off for it.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                for (File file : pendingVoiceFiles) {
                    // A record is inserted only when the entry is in the backup folder, so an entry
                    // whose copy failed is tried again.
                    if (DatabaseManager.INSTANCE.getBackupsByNameAndPath(file.getName(), file.getPath()).size() <= 0) {
                        File saveFile = new File(file.getPath());
                        try {
                            // A result of 0, or a thrown error, leaves the entry unrecorded so a
                            // later pass tries it again.
                            copied = MediaStorage.copyFile(saveFile, MediaStorage.savedVoiceNotesTargetDir);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            copied = 0;
                        }
                        Log.e("TAG", "Copy " + copied);

                        BackupFileModel backupFileModel = new BackupFileModel();
                        backupFileModel.path = saveFile.getPath();
                        backupFileModel.name = saveFile.getName();
                        // The model is built for every new entry but only inserted after a
                        // positive copy result.
                        backupFileModel.isUploaded = true;
                        if (copied > 0) {
                            DatabaseManager.INSTANCE.insertBackup(backupFileModel);
                        }


                        // Stores the count of listed entries once per new entry. For example, five
                        // entries with two new ones store 5 twice; if none is new, the stored
                        // value is not touched.
                        prefs.putLong("VoiceFolderSize", pendingVoiceFiles.size());
                        // Deletes the source file only when it is in the backup folder and
                        // "GalleryDuplication" is stored as true, because the default is false.
                        if (copied > 0 && prefs.getBoolean("GalleryDuplication",false)) {
                            saveFile.delete();
                        }
                    } else {
                        // Logged once for each entry that already has a record.
                        Log.e("TAG", " No new files ");
                    }
                }
                // Stops the service only when startId is the most recent start, so a later start
                // keeps it running for its own queued pass.
                stopSelf(startId);
            }
        });

        // Returns the default Service result; the pass has only been queued at this point.
        return super.onStartCommand(intent, flags, startId);
    }
}
