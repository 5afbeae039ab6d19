package com.example.deletedchatapplication.notificationservice;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.FileObserver;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import app.chat.ui.MediaStorage;
import app.model.ChatModel;
import app.chat.ui.PrefsStore;
import app.database.dao.DatabaseManager;
import app.files.observer.CopyListener;
import app.files.observer.NewFileObserver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads posted notifications and stores chat messages from packages containing com.facebook.orca
 * or com.whatsapp through DatabaseManager. After each insert it sends a local "Msg" intent with
 * REFRESH set to 1. onCreate sets up the database and starts five FileObservers, each pairing a
 * source folder with a target folder and a setting key. Voice-note subfolders are watched only
 * once a message text mentions "Voice message". recentMessages, senderName and messageCount carry
 * state from one notification to the next, and onDestroy stops every observer started.
 */
public class NotificationService extends NotificationListenerService {

    public String senderName;
    public int messageCount = 0;
    /**
     * Recent WhatsApp texts, used to skip a text already seen. It is cleared once it holds more
     * than 200 entries.
     */
    public List<ChatModel> recentMessages = new ArrayList<>();
    public Context appContext;
    /**
     * The observers are kept so they can be stopped later; Android stops a FileObserver that is
     * garbage collected.
     */
    public List<FileObserver> folderObservers, voiceObservers;
    public ChatModel lastMessage;
    public PrefsStore prefs;

    /**
     * Pairs the source folder with an ObserverListener that holds the setting key and target
     * folder, and watches all event types. The caller must keep the returned observer to stop it
     * later.
     */
    public final FileObserver watchFolder(String sourceDir, String targetDir, String backupKey) {
        Log.i("NotificationService", "Watching : " + sourceDir);
        File sdir = new File(sourceDir);
        CopyListener copyListener = new ObserverListener(this, backupKey, targetDir);
        FileObserver observer = new NewFileObserver(sdir.getPath(), FileObserver.ALL_EVENTS, sdir, copyListener);
        observer.startWatching();

        return observer;
    }

    /**
     * On the first call, each subfolder of the voice-notes source gets its own observer writing to
     * savedVoiceNotesDir. If the source cannot be listed, voiceObservers stays null, so the next
     * call tries again.
     */
    public final void watchVoiceFolder() {
        if (voiceObservers == null) {
            File[] wapFolders = new File(MediaStorage.whatsAppVoiceNotesSourceDir.getPath()).listFiles();
            if (wapFolders != null) {
                voiceObservers = new ArrayList<>();
                for (File subfolder : wapFolders) {
                    String sourceDir = subfolder.getPath();
                    voiceObservers.add(watchFolder(sourceDir, MediaStorage.savedVoiceNotesDir.getPath(), "VoiceBackupAllowed"));
                }
            }
        } else {
            // The number of subfolders changed, or the folder is gone, so watch them all again
            File[] wapFolders = new File(MediaStorage.whatsAppVoiceNotesSourceDir.getPath()).listFiles();
            if (wapFolders == null || voiceObservers.size() != wapFolders.length) {
                // Example: with 3 observers and now 4 subfolders, the 3 are stopped and the
                // recursive call enters the first branch and watches 4. If the folder is gone, the
                // recursive call finds no list and leaves voiceObservers null.
                for (FileObserver observer: voiceObservers) {
                    observer.stopWatching();
                }
                voiceObservers = null;
                watchVoiceFolder();
            }
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i("TAG", "onNotificationPosted");

        String pack = sbn.getPackageName();
        String ticker = "";
        // The ticker stays empty when the notification has none, and the packages are told apart
        // by that emptiness below.
        if (sbn.getNotification().tickerText != null) {
            ticker = sbn.getNotification().tickerText.toString();
        }
        Bundle extras = sbn.getNotification().extras;
        String title = extras.getString(Notification.EXTRA_TITLE);
        String text = "";
        try {
            CharSequence txt = extras.getCharSequence(Notification.EXTRA_TEXT);
            // If EXTRA_TEXT is missing, toString on null throws, the catch prints it, and text
            // stays empty.
            text = txt.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ///////////////////////////Messenger///////////////////////////////////////

        if (pack.contains("com.facebook.orca") && !ticker.equals("")) {
            ChatModel message = new ChatModel();
            message.text = text;
            message.name = title;
            message.pack = "Messenger";
            DatabaseManager.INSTANCE.insertChat(message);
            Intent msgrcv = new Intent("Msg");
            msgrcv.putExtra("REFRESH", 1);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(msgrcv);
        }

        // WhatsApp messages are handled only when the ticker is empty.
        if (pack.contains("com.whatsapp") && ticker.equals("")) {
            boolean alreadyExists = false;

            // Scans newest first and stops at the first equal text; a match from any sender skips
            // this notification.
            for (int i = recentMessages.size() - 1; i >= 0; i--) {
                if (recentMessages.get(i).text.equals(text)) {
                    alreadyExists = true;
                    break;
                }
            }

            if (!alreadyExists) {
                // Example: with 201 entries the list is cleared, and adding this message leaves 1.
                if (recentMessages.size() > 200) {
                    recentMessages.clear();
                }

                lastMessage = new ChatModel();
                lastMessage.name = title;
                lastMessage.text = text;
                recentMessages.add(lastMessage);

                // The last entry is the message just added, so these are this notification's title
                // and text.
                int last = recentMessages.size() - 1;
                String ticker_last = recentMessages.get(last).name;
                String text_last = recentMessages.get(last).text;
                String senderNameTemp;
                try {
                    // Titles containing "WhatsApp" or "Deleting" are neither stored nor broadcast.
                    // A null title throws here and is caught below.
                    if (!ticker_last.contains("WhatsApp") && !ticker_last.contains("Deleting")) {
                        // Example: the title "Team (2 messages):" gives "Team " as the sender,
                        // which is trimmed when stored.
                        if (ticker_last.contains("messages):")) {
                            senderName = ticker_last.substring(0, ticker_last.indexOf('('));
                            messageCount++;
                        } else if (ticker_last.contains(":") && (!ticker_last.contains("messages):"))) {
                            senderNameTemp = ticker_last.replace(":", "");
                            if (senderNameTemp.contains("\u200B")) {
                                senderName = senderNameTemp.replaceAll("\u200B", "");
                            } else {
                                senderName = senderNameTemp;
                            }
                            messageCount++;
                        } else if ((!ticker_last.contains(":")) && (!ticker_last.contains("messages):"))) {
                            senderName = ticker_last;
                            messageCount++;
                        }
                        // Checks the voice-note subfolders again, so new ones are watched before
                        // their files arrive.
                        if (text.contains("Voice message")) {
                            watchVoiceFolder();
                        }

                        // store the WhatsApp message
                        ChatModel whatsappMessages = new ChatModel();
                        whatsappMessages.text = text_last;
                        if (senderName != null) {
                            whatsappMessages.name = senderName.trim();
                        }
                        whatsappMessages.pack = "WhatsApp";
                        DatabaseManager.INSTANCE.insertChat(whatsappMessages);

                        Intent msgrcv = new Intent("Msg");
                        msgrcv.putExtra("REFRESH", 1);
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(msgrcv);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Used for local broadcasts; notifications are handled only after onCreate has set it.
        appContext = getApplicationContext();

        // Must run before any notification is handled, because insertChat uses DatabaseManager.
        DatabaseManager.INSTANCE.initialize(this);

        prefs = new PrefsStore(this);

        //Add the source and target DIRs so that FileWatcher(Service) can watch for new files
        folderObservers = new ArrayList<>();
        // Images, audio, video, documents and statuses each get their own target folder and
        // setting key.
        folderObservers.add(watchFolder(MediaStorage.whatsAppImagesDir.getPath(), MediaStorage.savedImagesTargetDir.getPath(), "ImageBackupAllowed"));
        folderObservers.add(watchFolder(MediaStorage.whatsAppAudioSourceDir.getPath(), MediaStorage.savedAudioDir.getPath(), "AudioBackupAllowed"));
        folderObservers.add(watchFolder(MediaStorage.whatsAppVideoDir.getPath(), MediaStorage.savedVideoTargetDir.getPath(), "VideoBackupAllowed"));
        folderObservers.add(watchFolder(MediaStorage.whatsAppDocumentsSourceDir.getPath(), MediaStorage.savedDocumentsDir.getPath(), "DocBackupAllowed"));
        folderObservers.add(watchFolder(MediaStorage.whatsAppStatusesSourceDir.getPath(), MediaStorage.savedStatusesDir.getPath(), "StatusBackupAllowed"));

    }

    @Override
    public void onDestroy() {
        // The folders stop being watched with the service; onCreate watches them again.
        for (FileObserver observer : folderObservers) {
            observer.stopWatching();
        }
        // Null when no voice message was seen or the voice folder could not be listed.
        if (voiceObservers != null) {
            for (FileObserver observer : voiceObservers) {
                observer.stopWatching();
            }
        }
        super.onDestroy();
    }

    /**
     * What NewFileObserver needs to back up a new file: the service, the setting key that allows
     * the backup and the target folder.
     */
    public static final class ObserverListener implements CopyListener {
        public final NotificationService service;
        public final String backupKey;
        public final String targetDir;

        public ObserverListener(NotificationService service, String backupKey, String targetDir) {
            this.service = service;
            this.backupKey = backupKey;
            this.targetDir = targetDir;
        }
    }
}
