// Stand-in for Google Play Games (a sign-in service, not rebuilt): keeps each leaderboard's best score.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    private final Context mContext;

    LeaderboardsClient(Context context) {
        mContext = context;
    }

    public void submitScore(String leaderboardId, long score) {
        // Always keeps the higher score; a Play Games leaderboard may rank lower scores first.
        Games.sScores.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Games.screen(mContext, new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Games.screen(mContext, new Intent(ACTION_SHOW_LEADERBOARD));
    }
}
