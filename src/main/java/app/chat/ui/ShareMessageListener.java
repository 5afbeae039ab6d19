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
        Intent intent2 = new Intent("android.intent.action.SEND");
        intent2.setType("text/plain");
        // Only these two names pin a target app. Any other packName leaves the intent open to
        // every text-sharing app. packName must not be null.
        if (activity.packName.equals("WhatsApp")) {
            intent2.setPackage("com.whatsapp");
        } else if (activity.packName.equals("Messenger")) {
            intent2.setPackage("com.facebook.orca");
        }
        intent2.putExtra("android.intent.extra.TEXT", "Enter Your Message");
        try {
            activity.startActivity(intent2);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(activity, "no application installed", 0).show();
        }
    }
}
