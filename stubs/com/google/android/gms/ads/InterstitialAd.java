/*
 * Stand-in for Google Mobile Ads' full-screen ad, an ad service that is not rebuilt here.
 * It never has an ad loaded, so show() is never reached by the app.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
