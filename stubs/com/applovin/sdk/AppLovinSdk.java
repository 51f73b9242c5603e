// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): keeps what the project sets.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    public static class Settings {
        private boolean mVerboseLogging;

        public void setVerboseLogging(boolean verboseLogging) {
            mVerboseLogging = verboseLogging;
        }

        public boolean isVerboseLoggingEnabled() {
            return mVerboseLogging;
        }
    }

    private static AppLovinSdk sInstance;

    private final Context mApp;
    private final Settings mSettings = new Settings();
    private String mMediationProvider;
    private boolean mInitialized;
    private boolean mMediationDebuggerShown;

    private AppLovinSdk(Context app) {
        mApp = app;
    }

    /**
     * One instance for the app.
     */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null || sInstance.mApp != context.getApplicationContext()) {
            sInstance = new AppLovinSdk(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Marks the SDK initialized and calls the listener at once with no argument, whereas the real
     * SDK initializes asynchronously and hands the listener its configuration.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        getInstance(context).mInitialized = true;
        listener.onSdkInitialized();
    }

    public Settings getSettings() {
        return mSettings;
    }

    public String getMediationProvider() {
        return mMediationProvider;
    }

    public void setMediationProvider(String mediationProvider) {
        mMediationProvider = mediationProvider;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void showMediationDebugger() {
        mMediationDebuggerShown = true;
    }

    public boolean isMediationDebuggerShown() {
        return mMediationDebuggerShown;
    }
}
