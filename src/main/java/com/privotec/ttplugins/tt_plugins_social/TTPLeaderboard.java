/*
 * Holds a leaderboard's game id and Google id, both read once from a JSON entry and never changed.
 */
package com.privotec.ttplugins.tt_plugins_social;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A leaderboard of the social configuration.
 */
public class TTPLeaderboard {

    private final String mGameId;
    private final String mGoogleId;

    /**
     * getString throws JSONException when either key is missing.
     */
    public TTPLeaderboard(JSONObject json) throws JSONException {
        mGameId = json.getString("gameId");
        mGoogleId = json.getString("googleId");
    }

    public String getGameId() {
        return mGameId;
    }

    public String getGoogleId() {
        return mGoogleId;
    }
}
