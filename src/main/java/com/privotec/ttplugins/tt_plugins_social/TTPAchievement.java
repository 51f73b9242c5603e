/*
 * Holds one achievement's two ids, read from a JSON entry, together with its step state. The step
 * state starts at zero steps and not incremental, and is filled in later through the setters;
 * toJson writes all five values back out under fixed keys.
 */
package com.privotec.ttplugins.tt_plugins_social;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An achievement of the social configuration, with the steps loaded from Play Games.
 */
public class TTPAchievement {

    private final String mGameId;
    private final String mGoogleId;
    private int mCurrentSteps;
    private int mTotalSteps;
    private boolean mIncremental;

    /**
     * Both keys are required: getString throws JSONException when either is missing, so a bad
     * entry fails construction.
     */
    public TTPAchievement(JSONObject json) throws JSONException {
        mGameId = json.getString("gameId");
        mGoogleId = json.getString("googleId");
    }

    public String getGameId() {
        return mGameId;
    }

    public String getGoogleId() {
        return mGoogleId;
    }

    public int getCurrentSteps() {
        return mCurrentSteps;
    }

    public void setCurrentSteps(int currentSteps) {
        mCurrentSteps = currentSteps;
    }

    public int getTotalSteps() {
        return mTotalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        mTotalSteps = totalSteps;
    }

    public boolean isIncremental() {
        return mIncremental;
    }

    public void setIncremental(boolean incremental) {
        mIncremental = incremental;
    }

    /**
     * These key names are what readers of the JSON use, such as googleId and currentSteps.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("gameId", mGameId)
                .put("googleId", mGoogleId)
                .put("currentSteps", mCurrentSteps)
                .put("totalSteps", mTotalSteps)
                .put("incremental", mIncremental);
    }
}
