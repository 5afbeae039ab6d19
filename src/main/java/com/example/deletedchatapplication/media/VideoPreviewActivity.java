/*
 * Plays one video file, whose path comes in the launching intent under MediaStorage.pathKey, with
 * a banner ad and a speed-dial menu to share or delete it. Unlike the image screen, filePath is
 * read before the menu is wired, and the video starts playing straight away if the file exists.
 * Sharing passes a FileProvider uri to other apps; deleting first asks in a dialog whose listeners
 * receive this activity and the file. onDestroy releases the ad view.
 */
package com.example.deletedchatapplication.media;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.chat.ui.MediaStorage;
import app.media.ui.VideoPreviewCancelListener;
import app.media.ui.VideoDeleteListener;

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

public class VideoPreviewActivity extends AppCompatActivity {

    public String filePath;
    public AdView adView;
    public FrameLayout bannerContainer;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_preview);

        AudienceNetworkAds.initialize(this);
        // The placement id comes from the fb_banner string resource, and the banner is 50dp high.
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        bannerContainer = findViewById(R.id.banner_container3);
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
                Toast.makeText(VideoPreviewActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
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


        // Getting the filePath from the Intent
        filePath = getIntent().getStringExtra(MediaStorage.pathKey);
        // filePath must be non-null here, as new File throws NullPointerException on null.
        File fileVideo = new File(filePath);
        // A missing file is only logged. The screen stays open with no video, and videoView stays
        // unassigned because it is only looked up in the else branch.
        if (!fileVideo.exists()) {
            Log.i("TAG", "Video doesn't exists");
        } else {
            MediaController mediaController = new MediaController(this);
            // The view is looked up and stored in the field inside this call, so the controller is
            // anchored to the same VideoView that the next lines configure.
            mediaController.setAnchorView(videoView = findViewById(R.id.videoView));
            videoView.setMediaController(mediaController); // Use the media controller to "control" the video
            videoView.setVideoPath(fileVideo.getPath());
            videoView.requestFocus();
            // Playback starts at once after focus is requested, so the controller can take input
            // without a tap on the view first.
            videoView.start();
        }

        SpeedDialView speedDialView = findViewById(R.id.speedDial);
        speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem) {
                // Built for every action, although re_post uses the path string instead.
                File fileDeleted = new File(filePath);
                // Returns true for the two ids this activity handles and false for any other.
                switch (actionItem.getId()) {
                    case R.id.re_post:
                        shareVideo(filePath);
                        return true;

                    case R.id.delete:
                        deleteVideo(fileDeleted);
                        return true;
                    default:
                        return false;
                }
            }

        });

        // Supplies the action items whose re_post and delete ids the listener above matches.
        speedDialView.inflate(R.menu.menu_context);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // share video
    private void shareVideo(String key) {
        // If the file is gone, for example already deleted, sharing does nothing and shows no
        // message.
        if (new File(String.valueOf(key)).exists()) {
            // The receiving app reads the file through this app's provider, with read access
            // granted for that one uri.
            Uri videoUri = FileProvider.getUriForFile(this,
                    "com.gatto.wamr.whatsdelete.view.deleted.messages.provider", new File(key));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The wildcard video type lets any app that accepts videos appear in the chooser.
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        }
    }

    // delete video
    private void deleteVideo(File fileKey) {
        // Lollipop and later get the Material alert theme and older versions the default one; both
        // dialogs have the same text and listeners. Nothing is deleted until the positive listener
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            alertDialogBuilder.setTitle("Delete entry")
                    .setMessage("Are you sure you want to delete this entry?")
                    .setPositiveButton(android.R.string.yes, new VideoDeleteListener(this,fileKey))
                    .setNegativeButton(android.R.string.no, new VideoPreviewCancelListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Delete entry")
                    .setMessage("Are you sure you want to delete this entry?")
                    .setPositiveButton(android.R.string.yes, new VideoDeleteListener(this,fileKey))
                    .setNegativeButton(android.R.string.no, new VideoPreviewCancelListener(this))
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
