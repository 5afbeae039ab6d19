package com.example.deletedchatapplication.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import android.widget.Toast;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Backs up new image files from the saved images folder. Each start runs one pass over the folder
 * on the backup thread and then stops the service.
 */
@SuppressLint("Registered")
public class BackupImagesService extends Service {

    public NotificationManager notificationManager;
    public List<File> pendingImageFiles = new ArrayList<>();
    public PrefsStore prefs;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the passes of the three backup services and their database closes one after another,
     * off the main thread, so that no close lands in the middle of a pass.
     */
    public static final ExecutorService backupExecutor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs once per service instance, before any onStartCommand.
     */
    @Override
    public void onCreate() {
        prefs = new PrefsStore(this);
        // Opened here and closed in onDestroy.
        DatabaseManager.INSTANCE.initialize(this);

        // From Android O on, a started service must call startForeground soon after starting, and
        // the channel must exist before a notification can be posted on it. Creating a channel id
        // that already exists does not make a second channel, so every service here can share
        // "my_channel_01".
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
                // Id 100 is the same in every service here, so they share one notification slot.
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
        backupExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.INSTANCE.close();
            }
        });
        super.onDestroy();
    }




    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The pass runs on the backup thread, so the main thread is never held by its copies and
        // queries.
        backupExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String selection = MediaStorage.savedImagesDir.toString();
                final String matcher[];
                matcher = MediaPatterns.IMAGE_PATTERNS;
                // listFiles returns null if the folder is missing or unreadable. In that case the list
                // stays empty and the loop does nothing.
                File[] listedFiles = new File(selection).listFiles((FileFilter) new WildcardFileFilter(matcher));
                List<File> listedFileList = new ArrayList<>();
                if (listedFiles != null && listedFiles.length > 0) {
                    Arrays.sort(listedFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    // Arrays.asList gives a fixed-size list backed by the sorted array.
                    listedFileList = Arrays.asList(listedFiles);
                }

                pendingImageFiles = listedFileList;


                int copied = 0;
                // This policy turns off StrictMode checks for the backup thread, which does the
                // file and database work below.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                for (File file : pendingImageFiles) {
                    // A file counts as new only if no backup record has the same name and path.
                    if (DatabaseManager.INSTANCE.getBackupsByNameAndPath(file.getName(), file.getPath()).size() <= 0) {
                        File saveFile = new File(file.getPath());
                        try {
                            copied = MediaStorage.copyFile(saveFile, MediaStorage.savedImagesTargetDir);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // A failed copy is treated as result 0, so neither switch case runs for it.
                            copied = 0;
                        }
                        Log.e("TAG", "Copy " + copied);

                        BackupFileModel backupFileModel = new BackupFileModel();
                        backupFileModel.path = saveFile.getPath();
                        backupFileModel.name = saveFile.getName();
                        backupFileModel.isUploaded = true;
                        // The record is inserted only when the file is in the backup folder. A file
                        // whose copy failed is therefore tried again on later runs.
                        if (copied > 0) {
                            DatabaseManager.INSTANCE.insertBackup(backupFileModel);
                        }

                        // This stores the count of all listed files, not just the new ones. With 12 files
                        // listed and 3 new, 12 is written three times. When nothing is new, nothing is
                        // written.
                        prefs.putLong("ImageFolderSize", pendingImageFiles.size());
                        switch (copied) {
                            case 1:
                                //Saved
                                if (!prefs.getBoolean("GalleryDuplication",true)) {
                                    File savedCopy = new File(MediaStorage.savedImagesTargetDir, saveFile.getName());
                                    Log.i("TAG", "Refreshing gallery : " + saveFile.getPath());
                                    // Registers the copy with the media store under the given MIME
                                    // type so the gallery can list it.
                                    MediaScannerConnection.scanFile(BackupImagesService.this, new String[]{savedCopy.getPath()}, new String[]{"image/jpeg"}, null);
                                }
                                break;
                            case 2:
                                // Shown once for each file that gets result 2, on the main thread.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(BackupImagesService.this, "Already Downloaded", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                //Already Downloaded
                                break;
                        }
                        // The source file is deleted only when "GalleryDuplication" is stored as
                        // true and the file is in the backup folder. If it is unset, the default of
                        // false keeps it.
                        if (copied > 0 && prefs.getBoolean("GalleryDuplication",false)) {
                            saveFile.delete();
                        }
                    } else {
                        Log.e("TAG", " No new files ");
                    }
                }
                // Ends the service after the pass of its latest start. onDestroy then closes the
                // database.
                stopSelf(startId);
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }
}
