package app.chat.ui;

import android.app.Dialog;

import com.example.deletedchatapplication.MainActivity;
import com.kikt.view.CustomRatingBar;

/**
 * Holds the activity and dialog. This class declares no rating callback of its own.
 */
public class RatingBarListener implements CustomRatingBar.a_2 {
    public final MainActivity activity;
    public final Dialog dialog;

    public RatingBarListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

}
