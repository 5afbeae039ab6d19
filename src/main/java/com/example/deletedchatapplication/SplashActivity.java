/*
 * Holds a splash layout for SPLASH_DELAY_MS while an interstitial loads, then shows the ad only if
 * it finished loading, and moves on to MainActivity either way.
 */
package com.example.deletedchatapplication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.ui.SplashAdListener;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

/**
 * The launcher: a short splash that loads the interstitial, shows it after the delay if it has
 * loaded, then opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    public static final long SPLASH_DELAY_MS = 3000;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The Audience Network SDK is initialized before the ad object is made and loading begins.
        AudienceNetworkAds.initialize(this);
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_inter));
        interstitialAd.setAdListener(new SplashAdListener(this));
        interstitialAd.loadAd();

        // Posted to the main looper, so the check, the ad and the start of MainActivity all run on
        // the UI thread after three seconds.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // finish drops the splash, so Back from MainActivity does not return here.
                finish();
            }
        }, SPLASH_DELAY_MS);
    }
}
