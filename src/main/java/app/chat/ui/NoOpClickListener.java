/*
 * A dialog button handler with an empty onClick, used where a button should just close the dialog.
 * It holds the ChatActivity it was built with.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.example.deletedchatapplication.ChatActivity;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public final ChatActivity activity;

    public NoOpClickListener(ChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface d, int i) {

    }
}
