// Stand-in for Google Play Games (a sign-in service, not rebuilt). The player's achievements and
// scores belong to the app that uses them: a new app starts with none.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Games {

    private static Context sApp;
    static final Map<String, Achievement> sAchievements = new LinkedHashMap<>();
    static final Map<String, Long> sScores = new HashMap<>();

    private static void bind(Context context) {
        if (sApp != context.getApplicationContext()) {
            sApp = context.getApplicationContext();
            sAchievements.clear();
            sScores.clear();
        }
    }

    /**
     * Defines one of the player's achievements, as the game's console does.
     */
    public static void defineAchievement(Context context, String id, boolean incremental, int totalSteps) {
        bind(context);
        sAchievements.put(id, new Achievement(id, incremental ? Achievement.TYPE_INCREMENTAL
                : Achievement.TYPE_STANDARD, totalSteps));
    }

    public static Achievement getAchievement(String id) {
        return sAchievements.get(id);
    }

    public static Long getBestScore(String leaderboardId) {
        return sScores.get(leaderboardId);
    }

    /**
     * A Play Games screen, which opens only for a signed-in player.
     */
    static Task<Intent> screen(Context context, Intent intent) {
        return GoogleSignIn.getLastSignedInAccount(context) == null
                ? Task.<Intent>forException(new ApiException(4)) : Task.forResult(intent);
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    /**
     * The account is ignored here and in the other client getters, so every signed-in player of
     * one app shares the same achievements and scores, unlike Play Games, which keeps them per
     * player.
     */
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        bind(activity);
        return new AchievementsClient(activity);
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        bind(activity);
        return new LeaderboardsClient(activity);
    }
}
