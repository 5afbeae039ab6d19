/*
 * Runs a foreground service that watches source media folders and gives each watcher a listener
 * carrying the matching backup folder. onCreate opens the database, goes into the foreground from
 * Android O on, and registers one observer for each media kind whose preference allows it. The
 * observers are kept in a list so that onDestroy can stop them all. Setup happens only in
 * onCreate, not in onStartCommand, so further starts of a running service add no observers.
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
import android.os.FileObserver;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.chat.ui.MediaStorage;
import app.chat.ui.PrefsStore;
import app.database.dao.DatabaseManager;
import app.detector.watch.DetectorObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class DetectorService extends Service {
    public  NotificationManager notificationManager;
    /**
     * Created in onCreate before any watchFolder call, and holds one observer per enabled folder
     * pair.
     */
    public List<FileObserver> observers;
    public PrefsStore prefs;


    /**
     * Watches "from"; each new file there is backed up into "to".
     */
    public final void watchFolder(String from, String to) {
        // The returned observer is kept so that onDestroy can stop it, which means observers must
        // already exist when this runs.
        observers.add(DetectorObserver.watchDirectory(new File(from), new ObserverListener(this, to)));
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Here super.onCreate runs first, before the database and prefs are set up.
        super.onCreate();
        DatabaseManager.INSTANCE.initialize(DetectorService.this);
        prefs = new PrefsStore(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            String channelName = "Channel human readable title";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            // If this is null the channel is not created, but the notification is still built and
            // passed to startForeground.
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
            // Uses id 100, the same id that onDestroy cancels.
            startForeground(100, notification);
        }

        // Must exist before the watchFolder calls below, because they add to it.
        observers = new ArrayList<>();

        // Each flag defaults to true, so a folder is skipped only when its flag is stored as
        // false. For example, if only "VideoBackupAllowed" is stored as false, five observers are
        // registered.
        if(prefs.getBoolean("ImageBackupAllowed",true)) {
            watchFolder(MediaStorage.whatsAppImagesDir.getPath(), MediaStorage.savedImagesTargetDir.getPath());
        }
        if(prefs.getBoolean("AudioBackupAllowed",true)) {
            watchFolder(MediaStorage.whatsAppAudioSourceDir.getPath(), MediaStorage.savedAudioDir.getPath());
        }
        if(prefs.getBoolean("VideoBackupAllowed",true)) {
            watchFolder(MediaStorage.whatsAppVideoDir.getPath(), MediaStorage.savedVideoTargetDir.getPath());
        }
        if(prefs.getBoolean("VoiceBackupAllowed",true)) {
            watchFolder(MediaStorage.whatsAppVoiceNotesSourceDir.getPath(), MediaStorage.savedVoiceNotesTargetDir.getPath());
        }
        if(prefs.getBoolean("DocBackupAllowed",true)) {
            watchFolder(MediaStorage.whatsAppDocumentsSourceDir.getPath(), MediaStorage.savedDocumentsDir.getPath());
        }
        if(prefs.getBoolean("StatusBackupAllowed",true)) {
            watchFolder(MediaStorage.whatsAppStatusesSourceDir.getPath(), MediaStorage.savedStatusesDir.getPath());
        }

    }



    @Override
    public void onDestroy() {
        // The folders stop being watched with the service; a new start watches them again.
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        // stopForeground(true) removes the foreground notification, and cancel(100) clears id 100
        // as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
            notificationManager.cancel(100); //CLEAR THIS SPECIFIC NOTIFICATION
        }
        super.onDestroy();
        Log.i("DetectorService", "onDestroy ");
    }

    /** What DetectorObserver needs to back up a new file: the service and the target folder. */
    public static final class ObserverListener implements DetectorObserver.ServiceListener {
        public final DetectorService service;
        /**
         * The backup folder path for files that appear in the watched folder.
         */
        public final String targetDir;

        public ObserverListener(DetectorService service, String targetDir) {
            this.service = service;
            this.targetDir = targetDir;
        }
    }
}
