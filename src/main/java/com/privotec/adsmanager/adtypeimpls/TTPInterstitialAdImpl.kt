/*
 * Loads and shows one AppLovin MAX interstitial at a time. loadAd builds a fresh MaxInterstitialAd
 * for the unit key and starts its load, and isLoaded and show act on that latest instance; both do
 * nothing useful before the first loadAd.
 */
package com.privotec.adsmanager.adtypeimpls

import android.app.Activity

import com.applovin.mediation.ads.MaxInterstitialAd
import com.privotec.ttplugins.ttpcore.TTPServiceManager

/**
 * Interstitial ads on AppLovin MAX.
 */
open class TTPInterstitialAdImpl(serviceMap: TTPServiceManager.ServiceMap) {

    private var mInterstitialAd: MaxInterstitialAd? = null

    open fun isLoaded(): Boolean {
        return mInterstitialAd?.isReady ?: false
    }

    open fun loadAd(activity: Activity, key: String) {
        mInterstitialAd = MaxInterstitialAd(key, activity).apply { loadAd() }
    }

    open fun show(activity: Activity) {
        mInterstitialAd?.showAd()
    }
}
