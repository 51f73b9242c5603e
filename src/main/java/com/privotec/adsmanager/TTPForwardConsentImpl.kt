/*
 * Forwards a user's privacy consent choice to the ad SDKs and reports the GDPR choice to
 * analytics. setConsent is the only entry point: it checks the jurisdiction flag and takes either
 * the CCPA path (AppLovin do-not-sell plus Facebook data processing options) or the GDPR path
 * (AppLovin consent and age restriction). The GDPR path logs a "forwardConsentMode" analytics
 * event for each network. The app info and analytics services come from the service map once, at
 * construction, and are reused by every call.
 */
package com.privotec.adsmanager

import android.content.Context
import android.util.Log

import com.applovin.sdk.AppLovinPrivacySettings
import com.facebook.ads.AdSettings
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPConsentData
import com.privotec.ttplugins.ttpcore.interfaces.Analytics
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPForwardConsent

import org.json.JSONException
import org.json.JSONObject

class TTPForwardConsentImpl(serviceMap: TTPServiceManager.ServiceMap) : TTPForwardConsent{

    companion object {
        private const val TAG = "TTPForwardConsent"
    }

    private var mAppInfo: TTPAppInfo
    /**
     * Nullable, so forwardConsentMode sends nothing when no Analytics service is present.
     */
    private var mAnalytics: Analytics?

    init {
        mAppInfo = serviceMap.getService(TTPAppInfo::class.java)
        mAnalytics = serviceMap.getService(Analytics::class.java)
    }

    override fun setConsent(context: Context, consentData: TTPConsentData) {
        Log.d (TAG, "setConsent::")

        // The CCPA branch takes precedence: when it runs, no AppLovin GDPR consent or age
        // restriction is set and no analytics event is logged.
        if (consentData.isCcpaJurisdiction) {
            setConsentCCPA(context, consentData.gotConsent())
        } else {
            // consentData.version is passed along, but setConsentGDPR does not use it to build any
            // payload.
            setConsentGDPR(context, consentData.gotConsent(), consentData.isUA, consentData.isInEU, consentData.version)
        }
    }

    private fun setConsentGDPR(context: Context, gotConsent:Boolean, isUA:Boolean, isInEU:Boolean,consentVersion:String) {
        Log.d (TAG, "setConsentGDPR:: ")

        setConsentApplovin(context, gotConsent, isUA, isInEU)

        // A second event follows the "applovin" one logged inside setConsentApplovin, so each GDPR
        // call produces two events that differ only in adNetwork.
        forwardConsentMode("max", gotConsent, isUA, isInEU)
    }

    /**
     * Builds a JSON payload in which isInEU becomes isConsentRequired and gotConsent becomes
     * requestPersonalizedAds. If a JSONException is thrown, the stack trace is printed and that
     * event is not sent.
     */
    private fun forwardConsentMode(adProvider:String, gotConsent:Boolean, isUA:Boolean, isInEU: Boolean) {
        try {
            val consentData = JSONObject()
            consentData.put("adNetwork", adProvider)
            consentData.put("isConsentRequired", isInEU)
            consentData.put("isUnderAge", isUA)
            consentData.put("requestPersonalizedAds", gotConsent)
            mAnalytics?.logEvent(1, "forwardConsentMode", consentData, false, true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun setConsentCCPA(context: Context, gotConsent: Boolean) {
        Log.d(TAG, "setConsentCCPA:: ")
        setConsentApplovinCCPA(gotConsent)
        setConsentFacebookCCPA(gotConsent)
    }




    private fun setConsentApplovin(context: Context, gotConsent: Boolean, isUA: Boolean, isInEU: Boolean) {
        Log.d (TAG, "setConsentApplovin gotConsent " + (if (gotConsent) "YES" else "NO") +
                " isUA " + (if (isUA) "YES" else "NO"))

        AppLovinPrivacySettings.setHasUserConsent(gotConsent, context)
        AppLovinPrivacySettings.setIsAgeRestrictedUser(isUA, context)

        forwardConsentMode("applovin", gotConsent, isUA, isInEU)
    }

    private fun setConsentApplovinCCPA(gotConsent: Boolean) {
        Log.d (TAG, "setConsentApplovinCCPA gotConsent " + (if (gotConsent) "YES" else "NO"))

        // Do-not-sell is the inverse of consent, so gotConsent false gives setDoNotSell(true).
        // This uses the stored activity rather than the caller's context.
        AppLovinPrivacySettings.setDoNotSell (!gotConsent, mAppInfo.activity)
    }

    private fun setConsentFacebookCCPA(gotConsent: Boolean) {
        Log.d (TAG, "setConsentFacebookCCPA gotConsent " + (if (gotConsent) "YES" else "NO"))

        // With consent, an empty options array is passed. Without consent, "LDU" is passed with
        // two numeric arguments.
        if (gotConsent) {
            AdSettings.setDataProcessingOptions (arrayOf())
        } else  {
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), 1, 1000)
        }
    }





}
