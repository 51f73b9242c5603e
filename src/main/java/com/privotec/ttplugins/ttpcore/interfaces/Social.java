/*
 * Sign-in, achievements and leaderboards for the host. reportProgress takes a percentage, and 100
 * unlocks the achievement.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

public interface Social {

    void signIn(boolean force);

    boolean isSignedIn();

    void signOut();

    boolean shouldShowSignInButton();

    void reportProgress(String achievementID, double progress);

    void showAchievements();

    void setPlayerScore(long score, String leaderboardId);

    void showLeaderboard(String leaderboardId);
}
