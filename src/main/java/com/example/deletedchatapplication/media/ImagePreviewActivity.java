/*
 * Shows one image file, whose path comes in the launching intent under MediaStorage.pathKey, with
 * a banner ad and a speed-dial menu to share or delete it. onCreate builds the banner, wires and
 * inflates the menu, and only then reads filePath and loads the image with Glide. The menu handler
 * reads filePath when an action is picked, so it uses the value set at the end of onCreate.
 * Sharing passes a FileProvider uri to other apps; deleting first asks in a dialog whose listeners
 * receive this activity and the file.
 */
package com.example.deletedchatapplication.media;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;


import app.chat.ui.MediaStorage;
import app.callback.MediaDeleteCallback;
import app.media.ui.ImageDeleteListener;
import app.media.ui.ImagePreviewCancelListener;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.io.File;

public class ImagePreviewActivity extends AppCompatActivity {

    public String filePath;
    public static MediaDeleteCallback deleteCallback;
    public AdView adView;
    public FrameLayout bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_preview);
        
        // Banner
        AudienceNetworkAds.initialize(this);
        // The placement id comes from the fb_banner string resource, and the banner is 50dp high.
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        bannerContainer = findViewById(R.id.banner_container2);
        // Add the ad view to your activity layout
        bannerContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Only load errors reach the user, as a long toast with the ad library's message; the
        // other callbacks do nothing.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Toast.makeText(ImagePreviewActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        SpeedDialView speedDialView = findViewById(R.id.speedDial);

        speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem) {

                // Built for every action, although re_post uses the path string instead. filePath
                // must be set by now, since new File throws NullPointerException on null.
                File fileDeleted = new File(filePath);
                // Returns true for the two ids this activity handles and false for any other.
                switch (actionItem.getId()) {
                    case R.id.re_post:
                        shareImage(filePath);
                        return true;

                    case R.id.delete:
                        deleteImage(fileDeleted);
                        return true;
                    default:
                        return false;
                }
            }

        });

        // Supplies the action items whose re_post and delete ids the listener above matches.
        speedDialView.inflate(R.menu.menu_context);
        filePath = getIntent().getStringExtra(MediaStorage.pathKey);

        // Load the image into the thumbnail view
        Glide.with(this).load(filePath).into((ImageView) findViewById(R.id.imageView_thumbnail));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // share image
    private void shareImage(String key) {
        // If the file is gone, for example already deleted, sharing does nothing and shows no
        // message.
        if (new File(String.valueOf(key)).exists()) {
            // The receiving app reads the file through this app's provider, with read access
            // granted for that one uri.
            Uri imageUri = FileProvider.getUriForFile(this,
                    "com.gatto.wamr.whatsdelete.view.deleted.messages.provider", new File(key));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The wildcard image type lets any app that accepts images appear in the chooser.
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Wrapping the send in a chooser shows the app list under the title "Share Image".
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        }
    }

    // delete image
    private void deleteImage(File imgFile) {
        // Lollipop and later get the Material alert theme and older versions the default one; both
        // dialogs have the same text and listeners. Nothing is deleted until the positive listener
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            alertDialogBuilder.setTitle("Delete entry")
                    .setMessage("Are you sure you want to delete this entry?")
                    .setPositiveButton(android.R.string.yes, new ImageDeleteListener(this,imgFile))
                    .setNegativeButton(android.R.string.no, new ImagePreviewCancelListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Delete entry")
                    .setMessage("Are you sure you want to delete this entry?")
                    .setPositiveButton(android.R.string.yes, new ImageDeleteListener(this,imgFile))
                    .setNegativeButton(android.R.string.no, new ImagePreviewCancelListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity goes; the null check covers an onCreate that
        // stopped before adView was assigned.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
