/*
 * Provides the app-open ad type by extending TTPInterstitialAdImpl. Its own overrides report the
 * ad as never loaded and take no action when asked to load or show.
 */
package com.privotec.adsmanager.adtypeimpls

import android.app.Activity

import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAppOpenAd

class TTPAppOpenAdImpl (serviceMap: TTPServiceManager.ServiceMap) : TTPInterstitialAdImpl(serviceMap),
    TTPAppOpenAd {

    override fun isLoaded(): Boolean {
        return false
    }

    override fun loadAd(activity: Activity, key: String) {

    }

    override fun show(activity: Activity) {

    }
}
