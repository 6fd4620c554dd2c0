/*
 * Keeps one interstitial for the whole process, built on the application context so the singleton
 * holds no activity. showAd shows it only if it has loaded.
 */
package com.lornetro.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's one interstitial: loaded ahead, shown when due, and the next loaded after each show.
 */
public class AdLoader {
    private static AdLoader instance;
    private final InterstitialAd interstitialAd;

    private AdLoader(Context context) {
        interstitialAd = new InterstitialAd(context.getApplicationContext());
    }

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader(context);
        }
        return instance;
    }

    public void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // This runs whether or not an ad was shown, so a show attempted too early still starts a
        // request.
        loadAd();
    }
}
