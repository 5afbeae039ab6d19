/*
 * An interstitial ad listener for the splash screen. Every callback is empty, so loading, display,
 * dismissal and errors trigger no action.
 */
package app.chat.ui;

import com.example.deletedchatapplication.SplashActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class SplashAdListener implements InterstitialAdListener {
    public final SplashActivity activity;

    /**
     * Keeps the SplashActivity reference. None of the listener callbacks read it.
     */
    public SplashAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
