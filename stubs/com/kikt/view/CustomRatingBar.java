package com.kikt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Stand-in for the custom rating bar library, which no registry serves: a star rating view that
 * reports each new rating to its OnRatingChangeListener.
 */
public class CustomRatingBar extends RatingBar {

    /** Told the new rating each time it changes. */
    public interface OnRatingChangeListener {
        void onRatingChanged(CustomRatingBar ratingBar, float rating);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                listener.onRatingChanged(CustomRatingBar.this, rating);
            }
        });
    }
}
