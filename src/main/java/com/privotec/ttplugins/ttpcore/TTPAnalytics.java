/*
 * Logs each analytics event as one info line, and does nothing else with it.
 */
package com.privotec.ttplugins.ttpcore;

import android.util.Log;

import com.privotec.ttplugins.ttpcore.interfaces.Analytics;

import org.json.JSONObject;

/**
 * Writes each event and its parameters to the Android log.
 */
public class TTPAnalytics implements Analytics {

    private static final String TAG = TTPAnalytics.class.getSimpleName();

    @Override
    public void logEvent(int targets, String eventName, JSONObject params, boolean timed, boolean internal) {
        // AdsManagerTest reads these lines by tag and keeps the text up to the first closing
        // brace, so name-then-params order matters.
        Log.i(TAG, eventName + " " + params + " targets: " + targets + " timed: " + timed + " internal: " + internal);
    }
}
