/*
 * Copies new video files from the saved video folder into the video backup folder, one pass per
 * start command. onStartCommand queues each pass on the single backup thread shared with the image
 * and voice services, so the passes of all three and their database closes run in order. A pass
 * lists the matching files newest first, skips any whose name and path are already recorded,
 * copies the rest, records each successful copy, and then may scan or delete it depending on
 * "GalleryDuplication". onCreate opens the database and, from Android O on, puts the service in
 * the foreground.
 */
package com.example.deletedchatapplication.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.model.BackupFileModel;
import app.model.MediaPatterns;
import app.database.dao.DatabaseManager;
import app.chat.ui.MediaStorage;
import app.chat.ui.PrefsStore;

import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.apache.commons.io.filefilter.WildcardFileFilter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackupVideosService extends Service {
    public NotificationManager notificationManager;
    /**
     * Replaced at the start of each pass with the listed files, newest first; it starts out empty.
     */
    public List<File> pendingVideoFiles = new ArrayList<>();
    public PrefsStore prefs;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        prefs = new PrefsStore(this);
        // Opens the shared database here because onCreate runs before the first onStartCommand, so
        // it is ready before any pass is queued.
        DatabaseManager.INSTANCE.initialize(this);


        // Notification channels and the foreground notification are only set up from Android O on;
        // on older versions the service runs without them.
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
                // Uses the same id 100 and channel "my_channel_01" as the other services shown,
                // with an empty, silent notification.
                startForeground(100, notification);
            } catch (Exception e) {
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
                String selection = MediaStorage.savedVideoDir.toString();
                final String matcher[];
                matcher = MediaPatterns.VIDEO_PATTERNS;
                // listFiles returns null when the folder is missing or cannot be read; that case
                // and an empty folder both leave listedFileList empty, so the loop does nothing
                // and the service just stops.
                File[] listedFiles = new File(selection).listFiles((FileFilter) new WildcardFileFilter(matcher));
                List<File> listedFileList = new ArrayList<>();
                if (listedFiles != null && listedFiles.length > 0) {
                    // Sorts newest first by last-modified time, so recent videos are copied before
                    // older ones.
                    Arrays.sort(listedFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    listedFileList = Arrays.asList(listedFiles);
                }

                pendingVideoFiles = listedFileList;


                // Each copy attempt sets this, through the try or the catch, so an earlier success
                // never carries over to a later file.
                int copied = 0;
                // Lifts StrictMode checks for the file and database work done below on the backup
                // thread.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                for (File file : pendingVideoFiles) {
                    // Each name and path pair is handled once. A record is written only when the
                    // file is in the backup folder, so a failed file is retried.
                    if (DatabaseManager.INSTANCE.getBackupsByNameAndPath(file.getName(), file.getPath()).size() <= 0) {
                        File saveFile = new File(file.getPath());
                        try {
                            // The returned code drives everything below: any positive value counts
                            // as being in the backup folder, 1 can lead to a gallery scan, and 0
                            // means the file stays unrecorded.
                            copied = MediaStorage.copyFile(saveFile, MediaStorage.savedVideoTargetDir);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Any Throwable counts as a failed copy, so the loop moves on to the
                            // next file.
                            copied = 0;
                        }
                        Log.e("TAG", "Copy " + copied);

                        BackupFileModel backupFileModel = new BackupFileModel();
                        backupFileModel.path = saveFile.getPath();
                        backupFileModel.name = saveFile.getName();
                        backupFileModel.isUploaded = true;
                        if (copied > 0) {
                            DatabaseManager.INSTANCE.insertBackup(backupFileModel);
                        }

                        // Stores how many files this pass listed, and is rewritten for each new
                        // file. For example, three listed files with one already recorded store 3
                        // twice, and a pass with no new files leaves the old value.
                        prefs.putLong("VideoFolderSize", pendingVideoFiles.size());
                        switch (copied) {
                            case 1:
                                //Saved
                                if (!prefs.getBoolean("GalleryDuplication",true)) {
                                    File savedCopy = new File(MediaStorage.savedVideoTargetDir, saveFile.getName());
                                    Log.i("TAG", "Refreshing gallery : " + saveFile.getPath());
                                    // Every copy is scanned as video/mp4, whatever its extension.
                                    MediaScannerConnection.scanFile(BackupVideosService.this, new String[]{savedCopy.getPath()}, new String[]{"video/mp4"}, null);
                                }
                                break;
                        }
                        // Deletes the source file only when it is in the backup folder and
                        // "GalleryDuplication" is stored as true, because the default here is
                        // false.
                        if (copied > 0 && prefs.getBoolean("GalleryDuplication",false)) {
                            saveFile.delete();
                        }
                    } else {
                        // Logged once for each file that already has a record.
                        Log.e("TAG", " No new files ");
                    }
                }
                // One pass per start, then the service stops after the pass of its latest start.
                stopSelf(startId);
            }
        });

        // Returns the default Service result. At this point the pass has only been queued, not
        // run.
        return super.onStartCommand(intent, flags, startId);
    }
}
