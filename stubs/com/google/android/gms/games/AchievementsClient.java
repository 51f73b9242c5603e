// Stand-in for Google Play Games (a sign-in service, not rebuilt).
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

public class AchievementsClient {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final Context mContext;

    AchievementsClient(Context context) {
        mContext = context;
    }

    /**
     * forceReload is ignored; Play Games may answer from its cache when it is false.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return Task.forResult(new AnnotatedData<>(new AchievementBuffer(Games.sAchievements.values())));
    }

    public void increment(String id, int steps) {
        Achievement achievement = Games.sAchievements.get(id);
        if (achievement != null) {
            achievement.increment(steps);
        }
    }

    public void unlock(String id) {
        Achievement achievement = Games.sAchievements.get(id);
        if (achievement != null) {
            achievement.unlock();
        }
    }

    public Task<Intent> getAchievementsIntent() {
        return Games.screen(mContext, new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }
}
