// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): keeps the privacy settings in the
// app's shared preferences.
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLovinPrivacySettings {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        prefs(context).edit().putBoolean("consent", hasUserConsent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return prefs(context).getBoolean("consent", false);
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        prefs(context).edit().putBoolean("age_restricted", isAgeRestrictedUser).apply();
    }

    public static boolean isAgeRestrictedUser(Context context) {
        return prefs(context).getBoolean("age_restricted", false);
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        prefs(context).edit().putBoolean("do_not_sell", doNotSell).apply();
    }

    public static boolean isDoNotSell(Context context) {
        return prefs(context).getBoolean("do_not_sell", false);
    }
}
