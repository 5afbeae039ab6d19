/*
 * Opens a plain-text share with placeholder text, aimed at the messaging app named by the
 * activity's packName.
 */
package app.chat.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.example.deletedchatapplication.ChatActivity;

public class ShareMessageListener implements DialogInterface.OnClickListener {
    public final ChatActivity activity;

    public ShareMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only two packName values pin a target package. Any other value leaves the intent open to
        // every app that handles ACTION_SEND text/plain.
        if (activity.packName.equals("WhatsApp")) {
            intent.setPackage("com.whatsapp");
        } else if (activity.packName.equals("Messenger")) {
            intent.setPackage("com.facebook.orca");
        }
        intent.putExtra(Intent.EXTRA_TEXT, "Enter Your Message");
        // When the pinned package is not installed, startActivity throws, and the user sees a
        // Toast.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(activity, "no application installed", Toast.LENGTH_SHORT).show();
        }
    }
}
