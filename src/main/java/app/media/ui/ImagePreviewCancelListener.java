/*
 * Cancel-button handler for the image preview's delete dialog; it keeps the preview activity but
 * does nothing with it.
 */
package app.media.ui;

import android.content.DialogInterface;

import com.example.deletedchatapplication.media.ImagePreviewActivity;

public class ImagePreviewCancelListener implements DialogInterface.OnClickListener {
    public final ImagePreviewActivity activity;

    public ImagePreviewCancelListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty: the entry and the preview stay as they are.
     */
    @Override
    public void onClick(DialogInterface d, int i) {

    }
}
