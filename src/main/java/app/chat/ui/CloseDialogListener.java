/*
 * A click listener that dismisses the dialog it was built with. The stored activity is not read
 * when the click is handled.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.example.deletedchatapplication.MainActivity;

public class CloseDialogListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public CloseDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
