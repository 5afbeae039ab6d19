/*
 * Handles the confirm button of the image preview's delete dialog: it removes the file, tells the
 * shared callback and closes the preview.
 */
package app.media.ui;

import android.content.DialogInterface;

import app.chat.ui.MediaStorage;

import com.example.deletedchatapplication.media.ImagePreviewActivity;

import java.io.File;

public class ImageDeleteListener implements DialogInterface.OnClickListener {
    public final ImagePreviewActivity activity;
    public final File file;

    public ImageDeleteListener(ImagePreviewActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    /**
     * Deletes the file, removes it from the grid at the clicked position and closes the preview.
     */
    @Override
    public void onClick(DialogInterface d, int i) {
        // The callback gets MediaStorage.clickedPosition only when the delete succeeded; finish
        // runs either way.
        if (file.delete()) {
            ImagePreviewActivity.deleteCallback.onMediaDeleted(MediaStorage.clickedPosition);
        }
        activity.finish();
    }
}
