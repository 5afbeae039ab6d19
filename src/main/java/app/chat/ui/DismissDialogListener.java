/*
 * On any click, dismisses the Dialog given to the constructor. The MainActivity reference is kept
 * in a field, but onClick uses only the dialog.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.example.deletedchatapplication.MainActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public DismissDialogListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
