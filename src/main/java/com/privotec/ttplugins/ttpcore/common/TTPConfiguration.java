/*
 * Opens one JSON file per name from the app's assets and parses it again on every call, with no
 * caching, so each caller gets its own JSONObject.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

/**
 * Reads the configuration files, ttp/configurations/NAME.json, from the host app's assets.
 */
public class TTPConfiguration {

    private static final String TAG = TTPConfiguration.class.getSimpleName();

    private final Context mContext;

    public TTPConfiguration(Context context) {
        mContext = context;
    }

    /**
     * An empty object when the file is missing or unreadable.
     */
    public JSONObject getConfiguration(String name) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mContext.getAssets().open("ttp/configurations/" + name + ".json"), "UTF-8"))) {
            // Lines are rejoined with newlines, so the parsed text matches the file apart from
            // line-ending style. Content that is not one JSON object throws JSONException.
            return new JSONObject(reader.lines().collect(Collectors.joining("\n")));
        } catch (IOException | JSONException e) {
            Log.d(TAG, "getConfiguration::" + name + ": " + e);
            return new JSONObject();
        }
    }
}
