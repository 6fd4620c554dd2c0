/* Stand-in for the Google Mobile Ads SDK's ad listener: told when the stand-in's blank ad arrives. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
