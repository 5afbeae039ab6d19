/*
 * A dialog button listener whose onClick does nothing, so the dialog simply closes. It keeps the
 * ChatActivity it is given.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.example.deletedchatapplication.ChatActivity;

public class IgnoreClickListener implements DialogInterface.OnClickListener {
    public final ChatActivity activity;

    public IgnoreClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int i) {

    }
}
