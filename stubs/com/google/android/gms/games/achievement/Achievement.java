// Stand-in for Google Play Games (a sign-in service, not rebuilt): one of the player's achievements.
package com.google.android.gms.games.achievement;

public class Achievement {

    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    private final String mId;
    private final int mType;
    private final int mTotalSteps;
    private int mCurrentSteps;
    private boolean mUnlocked;

    public Achievement(String id, int type, int totalSteps) {
        mId = id;
        mType = type;
        mTotalSteps = totalSteps;
    }

    public String getAchievementId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public int getTotalSteps() {
        return mTotalSteps;
    }

    public int getCurrentSteps() {
        return mCurrentSteps;
    }

    public boolean isUnlocked() {
        return mUnlocked;
    }

    /**
     * Adds steps up to the total; the last step unlocks. Like the real client, it rejects a step
     * count below one.
     */
    public void increment(int steps) {
        if (steps <= 0) {
            throw new IllegalArgumentException("steps must be positive");
        }
        mCurrentSteps = Math.min(mTotalSteps, mCurrentSteps + steps);
        mUnlocked = mCurrentSteps == mTotalSteps;
    }

    public void unlock() {
        mUnlocked = true;
    }
}
