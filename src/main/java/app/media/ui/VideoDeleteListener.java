/*
 * Confirm handler for the video preview's delete dialog: it deletes the file and closes the
 * preview.
 */
package app.media.ui;

import android.content.DialogInterface;

import com.example.deletedchatapplication.media.VideoPreviewActivity;

import java.io.File;

public class VideoDeleteListener implements DialogInterface.OnClickListener {
    public final VideoPreviewActivity activity;
    public final File file;

    public VideoDeleteListener(VideoPreviewActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    /**
     * Deletes the file and closes the preview.
     */
    @Override
    public void onClick(DialogInterface d, int i) {
        // The result of delete is not checked, so the preview finishes whether or not the file
        // went.
        file.delete();
        activity.finish();
    }
}
