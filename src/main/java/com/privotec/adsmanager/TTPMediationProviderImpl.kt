/*
 * Sets up ad mediation through AppLovin MAX, with optional Amazon registration. The constructor
 * reads "additionalConfig" once, taking the debugger flag, the Amazon app id and the Amazon
 * testing flag. initializeMediation first registers Amazon when an id is present. It then
 * configures AppLovin with verbose logging and the "max" mediation provider, and starts the SDK.
 * The SDK's completion callback optionally overlays a debugger button before telling the listener.
 * Every SDK call takes its Activity from the shared TTPAppInfo, so that activity must exist before
 * these methods run.
 */
package com.privotec.adsmanager

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPMediationProvider

import org.json.JSONObject

class TTPMediationProviderImpl(serviceMap: TTPServiceManager.ServiceMap) : TTPMediationProvider {

    companion object {
        private const val TAG = "TTPMediationProviderImpl"
    }

    private var mAppInfo: TTPAppInfo
    private var mShouldShowDebugger = false
    private var mAmazonAppId: String? = null
    private var mAmazonDebug: Boolean = false

    init {
        mAppInfo = serviceMap.getService(TTPAppInfo::class.java)

        val json: JSONObject = serviceMap.getService(TTPConfiguration::class.java).getConfiguration("additionalConfig")
        mShouldShowDebugger = json.optBoolean("maxDebugger")
        // optString returns "" for a missing key, not null, so initAmazon's empty check is what
        // decides whether Amazon is registered.
        mAmazonAppId = json.optString("amazonAppId")
        // Defaults to false, as optBoolean does for maxDebugger above.
        mAmazonDebug = json.optBoolean("amazonDebug",false)
    }

    override fun initializeMediation(listener: TTPMediationProvider.TTPMediationProviderListener) {
        // Amazon is registered before AppLovin initialization starts.
        initAmazon()
        val activity = mAppInfo.activity
        AppLovinSdk.getInstance(activity).settings.setVerboseLogging(true)

        AppLovinSdk.getInstance( activity ).mediationProvider = "max"
        // The block runs once AppLovin finishes initializing. The listener is told true only from
        // here, so onInit waits for the SDK.
        AppLovinSdk.initializeSdk(activity) {
            if (mShouldShowDebugger) addDebugButton(mAppInfo.activity)
            listener.onInit(true)
        }
    }

    private fun initAmazon(){
        Log.d(TAG,"initAmazon: amazonAppId-"+mAmazonAppId)
        // Maps an empty id to null so the next let is skipped. Registration therefore happens only
        // for a non-empty id.
        mAmazonAppId?.let {
            if(it.isEmpty()) null else it
        }?.let{
            AdRegistration.getInstance(it, mAppInfo.activity)

            // Declares MRAID 1.0 to 3.0 support, MAX as the ad network, a custom MRAID policy and
            // logging. Testing mode follows the amazonDebug config value.
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            AdRegistration.enableLogging(true)
            AdRegistration.enableTesting(mAmazonDebug)
        }
    }

    private fun addDebugButton(activity: Activity) {
        // View changes must run on the UI thread, and the SDK callback gives no guarantee of which
        // thread it is called on.
        activity.runOnUiThread {
            Button(activity).apply{
                text = "Max Debug"
                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

                val height = displayMetrics.heightPixels
                val width = displayMetrics.widthPixels

                val decorView = activity.window.decorView
                val contentView = decorView.findViewById<View>(android.R.id.content) as ViewGroup

                val layout = RelativeLayout(activity)
                layout.layoutParams =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)

                // The button is half the screen wide and an eighth of its height, offset right by
                // half the width and down by a sixteenth of the height. For example, on a
                // 1080x1920 display it is 540x240 with margins of 540 and 120, which places it in
                // the upper right half.
                val params = RelativeLayout.LayoutParams(width / 2, height / 8)
                params.setMargins(width / 2, height / 16, 0, 0)
                layoutParams = params

                // Mostly transparent, so the button does not cover app content much.
                alpha = 0.2f

                setOnClickListener {
                    Log.v(TAG, "We thank you for your clik :)")
                    AppLovinSdk.getInstance(activity).showMediationDebugger()
                }

                // A full-screen RelativeLayout is added on top of the activity's content, and the
                // button sits inside it so its margins position it.
                contentView.addView(layout)
                layout.addView(this)
            }
        }
    }

    override fun setMobileAsConfig(
        tagForChildDirectedTreatment: Boolean,
        isUA: Boolean,
        testDevices: List<String>?
    ) {
        // Only tagForChildDirectedTreatment is forwarded; it becomes AppLovin's
        // age-restricted-user setting on the stored activity.
        AppLovinPrivacySettings.setIsAgeRestrictedUser(tagForChildDirectedTreatment, mAppInfo.activity)
    }
}
