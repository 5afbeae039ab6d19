package app.chat.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.example.deletedchatapplication.MainActivity;
import com.kikt.view.CustomRatingBar;

/**
 * The rate dialog's listener: 3 stars or more open the store page and close the dialog, fewer
 * thank the user.
 */
public class RatingBarListener implements CustomRatingBar.OnRatingChangeListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RatingBarListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(CustomRatingBar ratingBar, float rating) {
        if (rating >= 3) {
            // The store app's market URI first, the web page when nothing handles it.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
            dialog.dismiss();
        } else {
            Toast.makeText(activity, "Thanks..", Toast.LENGTH_SHORT).show();
        }
    }

}
