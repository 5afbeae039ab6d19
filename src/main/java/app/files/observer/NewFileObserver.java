package app.files.observer;

import android.media.MediaScannerConnection;
import android.os.FileObserver;
import android.util.Log;

import app.text.TextBuilder;

import com.example.deletedchatapplication.notificationservice.NotificationService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Watches one directory and copies each file written in or moved into it to a backup directory,
 * then asks the media scanner to index the copy.
 */
public final class NewFileObserver extends FileObserver {

    public final File watchedDir;
    public final CopyListener listener;

    public NewFileObserver(String path, int type, File dir, CopyListener listener) {
        super(path, type);
        watchedDir = dir;
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        // FileObserver can deliver a null path for events that concern the watched directory
        // itself; such events name no file to copy.
        if (path == null) {
            return;
        }

        Log.i("FileObserverHelper", "Event : " + event);
        // The event path is relative to the watched directory, so it is joined to watchedDir; for
        // example "a.jpg" under /x becomes /x/a.jpg.
        path = watchedDir + File.separator + path;

        // A new file is copied once its writer has closed it, so the copy holds all of it.
        if (event != FileObserver.MOVED_FROM && (event == FileObserver.MOVED_TO || event == FileObserver.CLOSE_WRITE)) {
            // The listener must be a NotificationService.ObserverListener, or this cast throws
            // ClassCastException.
            NotificationService.ObserverListener serviceListener = (NotificationService.ObserverListener) listener;
            Log.i("NotificationService", "onNewFile : " + path);
            // Back the new file up only when the setting for it is enabled
            if (serviceListener.service.prefs.getBoolean(serviceListener.backupKey, true)) {
                NotificationService service = serviceListener.service;
                String backupDirPath = serviceListener.targetDir;
                File source = new File(path);
                File backupDir = new File(backupDirPath);
                // 1 = copied, 2 = copy failed
                int copyResult = 2;
                try {
                    if (!backupDir.exists()) {
                        backupDir.mkdirs();
                    }
                    // The copy keeps the source file name, so a later file with the same name
                    // overwrites the earlier backup. Both streams are closed on every path.
                    try (FileInputStream in = new FileInputStream(source);
                         FileOutputStream out = new FileOutputStream(new File(backupDir, source.getName()))) {
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = in.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            // The last read may return fewer than 1024 bytes, so only the bytes
                            // actually read are written.
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                    }
                    copyResult = 1;
                } catch (FileNotFoundException e) {
                    Log.e("tag", e.getMessage());
                } catch (Exception e) {
                    Log.e("tag", e.getMessage());
                }
                Log.i("NotificationService", "Copy " + copyResult);
                if (copyResult == 1) {
                    String copiedPath = TextBuilder.from(backupDirPath).append(File.separator).append(source.getName()).toString();
                    File copied = new File(copiedPath);
                    Log.i("NotificationService",
                            TextBuilder.from("Refreshing gallery : ").append(copiedPath.length()).toString());
                    // No MIME type is given, so the scanner takes it from the file's extension.
                    MediaScannerConnection.scanFile(service, new String[]{copied.getPath()},
                            null, null);
                }
            }
        }
        // This runs for every event with a non-null path, not only deletions.
        Log.i("NotificationService", "onFileDeleted : " + path);
    }
}
