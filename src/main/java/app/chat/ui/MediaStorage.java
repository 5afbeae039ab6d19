/*
 * Holds static File paths under external storage, and helpers to copy media and classify file
 * names. Each path pairs a source app's media folders with this app's saved-copy folders. Some
 * field pairs resolve to the same path: the audio, voice-note, document and status source fields
 * repeat their plain counterparts, and the images and video target fields repeat the saved ones.
 * All paths are fixed once, in the static initializer, when the class is first used. copyFile
 * copies one file into a folder. isImageFile and isVideoFile classify a name by its
 * extension-derived MIME type.
 */
package app.chat.ui;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;

public class MediaStorage {
    public static String pathKey = "PATH";
    public static int clickedPosition = -1;
    /**
     * Unlike the paths in the static block below, this one is built with the two-argument File
     * constructor and is final.
     */
    public static final File unseenStatusDir = new File(Environment.getExternalStorageDirectory(), "Unseen WhatsApp Status");
    public static File whatsAppAudioDir;
    public static File whatsAppAudioSourceDir;
    public static File savedAudioDir;
    public static File whatsAppDocumentsDir;
    public static File whatsAppDocumentsSourceDir;
    public static File savedDocumentsDir;
    public static File savedImagesDir;
    public static File savedImagesTargetDir;
    public static File whatsAppImagesDir;
    public static File savedStatusesDir;
    public static File whatsAppStatusesDir;
    public static File whatsAppStatusesSourceDir;
    public static File savedVideoDir;
    public static File whatsAppVideoDir;
    public static File savedVideoTargetDir;
    public static File savedVoiceNotesDir;
    public static File savedVoiceNotesTargetDir;
    public static File whatsAppVoiceNotesDir;
    public static File whatsAppVoiceNotesSourceDir;


    static {
        savedImagesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Whats Delete/Media/WhatsDelete Images");
        savedVideoDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Whats Delete/Media/WhatsDelete Video");
        whatsAppAudioDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Audio");
        whatsAppVoiceNotesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Voice Notes");
        whatsAppDocumentsDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Documents");
        whatsAppStatusesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
        whatsAppImagesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Images");
        whatsAppVideoDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Video");
        whatsAppAudioSourceDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Audio");
        whatsAppVoiceNotesSourceDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Voice Notes");
        whatsAppDocumentsSourceDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Documents");
        whatsAppStatusesSourceDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
        savedImagesTargetDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Whats Delete/Media/WhatsDelete Images");
        savedVideoTargetDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Whats Delete/Media/WhatsDelete Video");
        savedAudioDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Whats Delete/Media/WhatsDelete Audio");
        savedVoiceNotesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Whats Delete/Media/WhatsDelete Voice Notes");
        savedVoiceNotesTargetDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Whats Delete/Media/WhatsDelete Voice Notes");
        savedDocumentsDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Whats Delete/Media/WhatsDelete Documents");
        savedStatusesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Whats Delete/Media/WhatsDelete Statuses");
    }

    /**
     * Copies the file into the folder; returns 2 if a file of that name is already there, 0 if the
     * copy fails (no partial copy is left), else 1.
     */
    public static int copyFile(File sourceFile, File targetDir) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        int result = -1;

        // mkdirs returns true only when it created the folder, so the log appears just on the
        // first copy into it.
        if (targetDir.mkdirs()) {
            Log.i("TAG", "Folder created");
        }

        // The target keeps the source's file name, and its parent is targetDir itself.
        File copiedFile = new File(targetDir, sourceFile.getName());
        if (!copiedFile.getParentFile().exists()) {
            copiedFile.getParentFile().mkdirs();
        }

        if (copiedFile.exists()) {
            return 2;
        }

        try {
            // A failure here is only logged, and the copy attempt still goes ahead.
            copiedFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            inChannel = new FileInputStream(sourceFile).getChannel();
            outChannel = new FileOutputStream(copiedFile).getChannel();
            // A single transferFrom call is used, writing from position 0 of the target for the
            // source's size at open time.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            // result is set to 1 before the channels are closed, so errors while closing are only
            // logged and do not change it.
            result = 1;
            try {
                inChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                outChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

            result = 0;

            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // On an Exception, the result is 0 and the new target file is deleted.
            copiedFile.delete();
        } catch (Throwable th) {
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
        return result;
    }


    public static boolean isImageFile(String imageFile){
        // The type is guessed from the name alone, without reading the file. "a.jpg" gives
        // "image/jpeg" and returns true, and an unknown extension gives null and returns false.
        String type = URLConnection.guessContentTypeFromName(imageFile);
        return type != null && type.startsWith("image");
    }

    public static boolean isVideoFile(String videoFile){
        // Same rule as isImageFile, but the MIME type must start with "video". For example,
        // "clip.mp4" passes and "a.jpg" does not.
        String type = URLConnection.guessContentTypeFromName(videoFile);
        return type != null && type.startsWith("video");
    }
}
