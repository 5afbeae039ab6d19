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
        String str;
        // Text shorter than 10 characters, including empty text, gets the prompt instead of an
        // email.
        if (!feedbackText.getText().toString().isEmpty() && feedbackText.getText().toString().length() >= 10) {
            String str2 = "mailto:";
            Intent intent = new Intent("android.intent.action.SENDTO");
            // A bare mailto: URI limits the chooser to mail apps. The recipient comes from the
            // EMAIL extra.
            intent.setData(Uri.parse(str2));
            intent.putExtra("android.intent.extra.EMAIL", new String[]{activity.getString(R.string.developer_email)});
            intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.feedback_email_subject));
            String str3 = "android.intent.extra.TEXT";
            String feedbackText = this.feedbackText.getText().toString();
            intent.putExtra(str3, feedbackText);
            try {
                activity.startActivity(Intent.createChooser(intent, "Send E-mail"));
                // Returns so a successful launch shows no message. Every other path ends at the
                // call below.
                return;
            } catch (ActivityNotFoundException unused) {
                str = "No email app found.";
            } catch (Exception e) {
                // Any other launch failure is reported as a network error.
                str = "Network Error";
            }
        } else {
            str = "Please explain the issue";
        }
        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
    }
}
