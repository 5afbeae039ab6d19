/*
 * Sends feedback typed into an EditText by email when its button is clicked, and shows a Toast
 * when the text is too short or sending fails.
 */
package app.chat.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.deletedchatapplication.MainActivity;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

public class FeedbackEmailListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText feedbackText;

    public FeedbackEmailListener(MainActivity activity, EditText feedbackText) {
        this.activity = activity;
        this.feedbackText = feedbackText;
    }

    @Override
    public void onClick(View view) {
        String message;
        // Text must be at least 10 characters, so "bad app" (7) gets the explanation Toast. Empty
        // text already fails the length test.
        if (!feedbackText.getText().toString().isEmpty() && feedbackText.getText().toString().length() >= 10) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a "mailto:" URI limits the chooser to email apps. The recipient,
            // subject and body go in as extras.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.developer_email)});
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_email_subject));
            intent.putExtra(Intent.EXTRA_TEXT, feedbackText.getText().toString());
            try {
                activity.startActivity(Intent.createChooser(intent, "Send E-mail"));
                // A successful launch returns early, so no Toast is shown.
                return;
            } catch (ActivityNotFoundException unused) {
                message = "No email app found.";
            } catch (Exception e) {
                message = "Network Error";
            }
        } else {
            message = "Please explain the issue";
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
