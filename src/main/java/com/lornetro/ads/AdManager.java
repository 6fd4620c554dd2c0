package com.lornetro.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * A screen's banner: loads an ad into the view, shows the view when the ad arrives, and follows the
 * screen's pause, resume and destroy.
 */
public class AdManager {
    private final AdView adView;

    public AdManager(Activity activity, final AdView adView) {
        this.adView = adView;
        // The view keeps the visibility the layout gave it until an ad loads. A failed load leaves
        // it unchanged.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The owning screen must forward its pause, resume and destroy. The view is not usable after
     * destroy.
     */
    public void pause() {
        adView.pause();
    }

    public void resume() {
        adView.resume();
    }

    public void destroy() {
        adView.destroy();
    }
}
