/*
 * Starts a FileObserver on one directory that copies each file closed after writing, or moved into
 * it, into a backup directory. When a copy succeeds it records the copy in the database and asks
 * the media scanner to index it. watchDirectory builds, starts and returns the observer. The
 * listener passed in is cast to DetectorService.ObserverListener on the first new file, which
 * supplies both the service and the backup directory path, so any other ServiceListener fails with
 * ClassCastException there.
 */
package app.detector.watch;

import android.media.MediaScannerConnection;
import android.os.FileObserver;
import android.util.Log;

import app.database.dao.DatabaseManager;
import app.model.BackupFileModel;
import app.text.TextBuilder;

import com.example.deletedchatapplication.services.DetectorService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DetectorObserver {
    public static final String TAG = DetectorService.class.getSimpleName();


    public static FileObserver watchDirectory(final File dir, final ServiceListener listener) {
        FileObserver fileObserver = new FileObserver(
                dir.getPath(), FileObserver.MOVED_TO | FileObserver.CLOSE_WRITE | FileObserver.DELETE | FileObserver.DELETE_SELF) {
            @Override
            public void onEvent(int event, String path) {
                // The event path can be null, for example for events on the watched directory
                // itself; such events are skipped entirely, including the trailing log.
                if (path == null) {
                    return;
                }

                Log.i(TAG, "Event : " + event);
                // The event path is relative to dir, so it is joined to it; dir /a/b and name
                // x.jpg give /a/b/x.jpg.
                path = dir + File.separator + path;

                // A new file is copied once its writer has closed it, so the copy holds all of it.
                if (event != FileObserver.MOVED_FROM && (event == FileObserver.MOVED_TO || event == FileObserver.CLOSE_WRITE)) {
                    DetectorService.ObserverListener serviceListener = (DetectorService.ObserverListener) listener;
                    Log.i("DetectorService", "onNewFile : " + path);
                    DetectorService service = serviceListener.service;
                    String backupDirPath = serviceListener.targetDir;
                    File source = new File(path);
                    File backupDir = new File(backupDirPath);
                    // 1 = copied, 2 = copy failed
                    int copyResult = 2;
                    try {
                        if (!backupDir.exists()) {
                            // The result of mkdirs is not checked; if the directory is still
                            // missing, opening the output stream throws and copyResult stays 2.
                            backupDir.mkdirs();
                        }
                        // Both streams are closed on every path.
                        try (FileInputStream in = new FileInputStream(source);
                             FileOutputStream out = new FileOutputStream(new File(backupDir, source.getName()))) {
                            // Copies in 1024-byte chunks and writes only the count actually read,
                            // so a 2500-byte file is written as 1024, 1024 and 452 bytes.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = in.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                out.write(buffer, 0, read);
                            }
                            out.flush();
                        }
                        // Reached only when opening, copying and closing both streams all finished
                        // without an exception.
                        copyResult = 1;
                    } catch (FileNotFoundException e) {
                        // Any failure, such as the source already removed, is logged and leaves
                        // copyResult at 2, so no record is inserted and no scan follows.
                        Log.e("tag", e.getMessage());
                    } catch (Exception e) {
                        Log.e("tag", e.getMessage());
                    }
                    Log.i("DetectorService", "Copy " + copyResult);
                    // The record is inserted only when the copy succeeded, with isUploaded true. It
                    // stores the source path, not the backup path.
                    BackupFileModel model = new BackupFileModel();
                    model.path = source.getPath();
                    model.name = source.getName();
                    model.isUploaded = true;
                    if (copyResult == 1) {
                        DatabaseManager.INSTANCE.insertBackup(model);
                        // Rebuilds the backup path from the directory string and the source name,
                        // which is the file the copy wrote to; the log below shows only its
                        // length.
                        String copiedPath = TextBuilder.from(backupDirPath).append(File.separator).append(source.getName()).toString();
                        File copied = new File(copiedPath);
                        Log.i("DetectorService",
                                TextBuilder.from("Refreshing gallery : ").append(copiedPath.length()).toString());
                        // No MIME type is given, so the scanner takes it from the file's extension.
                        MediaScannerConnection.scanFile(service, new String[]{copied.getPath()},
                                null, null);
                    }
                }
                // This sits outside the copy branch, so it logs for every event with a non-null
                // path, not only deletions.
                Log.i("DetectorService", "onFileDeleted : " + path);
            }
        };
        fileObserver.startWatching();
        Log.i(TAG, TextBuilder.from("Watching : ").append(dir.getPath()).toString());
        return fileObserver;
    }

    /**
     * Has no methods; onEvent casts the instance it is given to DetectorService.ObserverListener.
     */
    public interface ServiceListener {
    }
}
