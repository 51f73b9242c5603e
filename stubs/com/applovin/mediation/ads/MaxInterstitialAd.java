// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): every load fills, showing uses the ad.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd {

    private boolean mReady;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    /**
     * Ready at once with no callback, unlike MAX, which loads asynchronously.
     */
    public void loadAd() {
        mReady = true;
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd() {
        mReady = false;
    }
}
