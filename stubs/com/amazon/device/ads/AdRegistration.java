// Stand-in for the Amazon Publisher Services SDK (an ad service, not rebuilt): keeps the app id and
// each setting.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {

    private static String sAppId;
    private static String[] sMraidVersions;
    private static DTBAdNetworkInfo sAdNetworkInfo;
    private static MRAIDPolicy sMraidPolicy;
    private static boolean sTesting;

    /**
     * Records only the id; the context is ignored and nothing starts, whereas the real SDK
     * initializes itself here.
     */
    public static void getInstance(String appId, Context context) {
        sAppId = appId;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        sMraidVersions = versions;
    }

    public static String[] getMRAIDSupportedVersions() {
        return sMraidVersions;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo adNetworkInfo) {
        sAdNetworkInfo = adNetworkInfo;
    }

    public static DTBAdNetworkInfo getAdNetworkInfo() {
        return sAdNetworkInfo;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        sMraidPolicy = policy;
    }

    public static MRAIDPolicy getMRAIDPolicy() {
        return sMraidPolicy;
    }

    public static void enableLogging(boolean logging) {
        // this stand-in writes no log
    }

    public static void enableTesting(boolean testing) {
        sTesting = testing;
    }

    public static boolean isTestMode() {
        return sTesting;
    }
}
