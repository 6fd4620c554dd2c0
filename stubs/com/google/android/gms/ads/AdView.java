/*
 * Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves. A View that a
 * layout inflates; a plain blank ad arrives at once when one is loaded. It logs what it does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    static final String TAG = "AdsStandIn";
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Calls the listener at once, unlike the SDK's background load.
     */
    public void loadAd(AdRequest request) {
        Log.i(TAG, "banner: blank ad loaded");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void pause() {
        Log.i(TAG, "banner: paused");
    }

    public void resume() {
        Log.i(TAG, "banner: resumed");
    }

    public void destroy() {
        Log.i(TAG, "banner: destroyed");
    }
}
