/*
 * Cancel-button handler for the video preview's delete dialog; it keeps the preview activity but
 * does nothing with it.
 */
package app.media.ui;

import android.content.DialogInterface;

import com.example.deletedchatapplication.media.VideoPreviewActivity;

public class VideoPreviewCancelListener implements DialogInterface.OnClickListener {
    public final VideoPreviewActivity activity;

    public VideoPreviewCancelListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty: the entry and the preview stay as they are.
     */
    @Override
    public void onClick(DialogInterface d, int i) {

    }
}
