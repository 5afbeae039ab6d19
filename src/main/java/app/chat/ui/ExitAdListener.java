/*
 * Fills an exit screen's native ad slot once the Facebook ads SDK reports a load. It writes its
 * results into the activity's public fields nativeAdLayout, nativeAdContainer and mediaView, and
 * reads the activity's nativeAd. The activity must assign nativeAd before loading, because
 * onAdLoaded acts only when the loaded ad is that same object. Every callback except onAdLoaded is
 * empty, so errors and clicks are ignored here.
 */
package app.chat.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.deletedchatapplication.Exit_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

import java.util.ArrayList;
import java.util.List;

public class ExitAdListener implements NativeAdListener {

    public final Exit_Activity activity;

    public ExitAdListener(Exit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAdBase nativeAd = activity.nativeAd;
        // The identity check skips callbacks for any ad other than the one the activity currently
        // holds.
        if (nativeAd != null && nativeAd == ad) {

            // Drops any earlier view binding before the ad is registered again below.
            nativeAd.unregisterView();


            activity.nativeAdLayout = activity.findViewById(R.id.native_ad_container);


            LayoutInflater inflater = LayoutInflater.from(activity);
            // The inflated container is added by hand, so attachToRoot is false to avoid adding it
            // twice.
            activity.nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.native_adfb_layout, activity.nativeAdLayout, false);
            activity.nativeAdLayout.addView(activity.nativeAdContainer);


            LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdLayout);
            // Clearing first keeps a single AdOptionsView in the choices slot, at index 0.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);


            AdIconView nativeAdIcon = activity.nativeAdContainer.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = activity.nativeAdContainer.findViewById(R.id.native_ad_title);
            activity.mediaView = activity.nativeAdContainer.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = activity.nativeAdContainer.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = activity.nativeAdContainer.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = activity.nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = activity.nativeAdContainer.findViewById(R.id.native_ad_call_to_action);


            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE, not GONE, so the layout keeps the button's space when there is no call to
            // action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


            // Only the title and the button respond to clicks. The body, label and social context
            // do not.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);


            activity.nativeAd.registerViewForInteraction(
                    activity.nativeAdContainer, activity.mediaView, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
