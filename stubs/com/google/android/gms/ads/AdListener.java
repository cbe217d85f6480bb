/*
 * Stand-in for the Google Mobile Ads listener, which can't be had here: the stand-in ads never
 * call it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
