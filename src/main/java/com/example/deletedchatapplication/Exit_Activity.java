/*
 * Exit screen that loads a native ad and asks the user for a star rating. The ad's load callbacks
 * are handled by ExitAdListener, which is given this activity. A rating of one or two stars only
 * changes the label and shows a thank-you toast. Three to five stars also open the app's store
 * page. Both buttons finish the screen, and the "no" button also sends the whole task to the
 * background.
 */
package com.example.deletedchatapplication;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.ui.ExitAdListener;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

public class Exit_Activity extends AppCompatActivity {
    public RatingBar ratingBar;
    public LinearLayout rateLayout;
    public TextView ratingScaleText;
    public Button yesRateButton, noRateButton;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdContainer;
    public MediaView mediaView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);
        AudienceNetworkAds.initialize(this);

        // The placement id comes from the fb_native string resource. loadAd starts the load, and
        // the outcome is reported to ExitAdListener.
        nativeAd = new NativeAd(Exit_Activity.this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new ExitAdListener(this));
        nativeAd.loadAd();

        rateLayout = findViewById(R.id.layout_rate);
        ratingScaleText = findViewById(R.id.tv_rating_scale);
        yesRateButton = findViewById(R.id.btn_yes_rate);
        noRateButton = findViewById(R.id.btn_no_rate);

        ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                // Shows the numeric value first; the switch below then sets the label for the star
                // count.
                ratingScaleText.setText(String.valueOf(rating));

                // The cast drops the fraction. For example, 3.5 becomes 3, sets the "good" label
                // and opens the store. A rating of 0.5 becomes 0 and falls to the default, which
                // clears the label.
                switch ((int) ratingBar.getRating()) {
                    // Low ratings, one or two stars, only thank the user and never open the store.
                    case 1:
                        ratingScaleText.setText(getResources().getString(R.string.rat_very_bad));
                        Toast.makeText(Exit_Activity.this, "Thanks..", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        ratingScaleText.setText(getResources().getString(R.string.rat_need_improve));
                        Toast.makeText(Exit_Activity.this, "Thanks..", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        ratingScaleText.setText(getResources().getString(R.string.rat_good));
                        try {
                            Exit_Activity.this
                                    .startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            Exit_Activity.this
                                    .startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                        }
                        break;
                    case 4:
                        ratingScaleText.setText(getResources().getString(R.string.rat_great));
                        // Same store-opening pattern as for three stars, with the "great" label.
                        try {
                            Exit_Activity.this
                                    .startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            Exit_Activity.this
                                    .startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                        }
                        break;
                    case 5:
                        ratingScaleText.setText(getResources().getString(R.string.rat_awesome));
                        // Same store-opening pattern again, with the "awesome" label.
                        try {
                            Exit_Activity.this
                                    .startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            Exit_Activity.this
                                    .startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                        }
                        break;
                    default:
                        ratingScaleText.setText("");
                }
            }
        });
        yesRateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Closes only this screen, which returns to the activity below it in the task.
                finish();
            }
        });
        noRateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // finish removes this screen, then moveTaskToBack(true) moves the whole task
                // behind others, so the user lands on whatever was shown before the app instead of
                // the previous screen.
                finish();
                moveTaskToBack(true);
            }
        });
    }
}
