/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad, which no registry here serves. A plain
 * blank ad is loaded at once; showing it only logs, so that a run can see when one would show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i(AdView.TAG, "interstitial: blank ad loaded");
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only logs; the SDK shows a full-screen ad.
     */
    public void show() {
        loaded = false;
        Log.i(AdView.TAG, "interstitial: shown");
    }
}
