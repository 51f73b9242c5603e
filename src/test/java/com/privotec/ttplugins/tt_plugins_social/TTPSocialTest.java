/*
 * Robolectric tests that play the host around TTPSocial. Consent arrives through PrivacySettings,
 * other popups through PopupMgr, and screen results through TTPAppLifeCycleMgr.onActivityResult.
 * Outcomes are read from the screens started for a result, the package broadcasts the native
 * delegate sends, the TTPSocial shared preferences, and Play Games achievement and score state.
 * Achievements and leaderboards are addressed either by a short game id such as collector or by
 * the Google id it maps to, such as g_collector.
 */
package com.privotec.ttplugins.tt_plugins_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.privotec.ttplugins.tt_plugins_social.android.TTPNativeSocialDelegate;
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.privotec.ttplugins.ttpcore.TTPPrivacySettings;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration;
import com.privotec.ttplugins.ttpcore.common.TTPConsentData;
import com.privotec.ttplugins.ttpcore.enums.TTPsourceType;
import com.privotec.ttplugins.ttpcore.interfaces.PopupMgr;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.Social;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPSocialTest {

    /**
     * TTPSocial starts the sign-in screen and the games screens with these request codes;
     * openedScreen checks them.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_GAMES = 9002;

    private Activity activity;
    private TTPServiceManager manager;
    private TTPSocial social;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new TTPServiceManager(activity, null);
        // The map is keyed by Social.class, so the implementation is reached by a cast, not by its
        // own class.
        social = (TTPSocial) manager.getService(Social.class);
        // g_first_win is not incremental; g_collector is incremental with ten steps, as
        // achievementDataHoldsTheStepsLoadedAtSignIn confirms.
        Games.defineAchievement(activity, "g_first_win", false, 0);
        Games.defineAchievement(activity, "g_collector", true, 10);
    }

    private void giveConsent() {
        // Not a CCPA report, and consent is given; sign-in waits for a consent report before
        // prompting.
        manager.getService(PrivacySettings.class).setConsent(new TTPConsentData(false, true, false, true, "1"));
    }

    /** The screen the last call opened, checked against its request code; null when none opened. */
    private Intent openedScreen(int requestCode) {
        // Taking the next started screen consumes it, so each call sees a new one or null.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** The host hands the sign-in screen's result back: an account, or a cancel for null. */
    private void signInResult(String account) {
        Intent data = new Intent();
        if (account != null) {
            data.putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, account);
        }
        // Routed through the lifecycle manager as the host's onActivityResult would do, with
        // RESULT_OK for an account and RESULT_CANCELED for none.
        manager.getService(TTPAppLifeCycleMgr.class).onActivityResult(RC_SIGN_IN,
                account != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    private void signIn() {
        // Consent comes first, then a forced sign-in so the screen always opens, whatever account
        // exists.
        giveConsent();
        social.signIn(true);
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, openedScreen(RC_SIGN_IN).getAction());
        signInResult("player");
    }

    /** The events the native app received, in order: "in:true", "in:false", "out". */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            // Every broadcast must be limited to this app's package; any action other than sign-in
            // counts as out.
            assertEquals(activity.getPackageName(), intent.getPackage());
            events.add(TTPNativeSocialDelegate.ACTION_SIGN_IN.equals(intent.getAction())
                    ? "in:" + intent.getBooleanExtra(TTPNativeSocialDelegate.EXTRA_SUCCESS, false) : "out");
        }
        return events;
    }

    private boolean cancelRemembered() {
        // The flag TTPSocial keeps in its own preferences file after a cancel.
        return activity.getSharedPreferences("TTPSocial", Context.MODE_PRIVATE)
                .getBoolean("shared_prefs_signin_canceled", false);
    }

    // Sign-in, sign-out and their events

    @Test
    public void signInScreenSignsInAndTellsTheApp() {
        signIn();

        assertTrue(social.isSignedIn());
        assertEquals(Arrays.asList("in:true"), events());
    }

    @Test
    public void cancelIsRememberedAndStopsLaterPrompts() {
        giveConsent();
        social.signIn(false);
        assertTrue("silent sign-in fails without an account, so the screen opens", openedScreen(RC_SIGN_IN) != null);
        signInResult(null);

        assertFalse(social.isSignedIn());
        assertTrue(cancelRemembered());
        // With the cancel remembered, an unforced sign-in opens nothing yet still reports failure,
        // which gives the second in:false.
        social.signIn(false);
        assertNull(openedScreen(RC_SIGN_IN));
        assertEquals(Arrays.asList("in:false", "in:false"), events());
    }

    @Test
    public void earlierAccountSignsInWithoutScreen() {
        giveConsent();
        // Makes an earlier account available, so the silent sign-in succeeds with no screen.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, "player"));

        social.signIn(false);

        assertNull(openedScreen(RC_SIGN_IN));
        assertTrue(social.isSignedIn());
        assertEquals(Arrays.asList("in:true"), events());
    }

    @Test
    public void signInWaitsForConsentAndKeepsItsForce() {
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, "player"));
        // Before any consent report nothing opens; the request waits.
        social.signIn(true);
        assertNull(openedScreen(RC_SIGN_IN));

        giveConsent();

        assertTrue("forced, so the screen opens despite the earlier account", openedScreen(RC_SIGN_IN) != null);
        // Only the screen is open; the player is not signed in until its result arrives.
        assertFalse(social.isSignedIn());
    }

    @Test
    public void signInWaitsForAnotherPopup() {
        giveConsent();
        PopupMgr popups = manager.getService(PopupMgr.class);
        // The test itself marks a popup as showing, so shouldShow is false and the sign-in is
        // deferred.
        popups.onShow(TTPsourceType.TTP_SOCIAL_SIGNIN);

        social.signIn(true);
        assertNull(openedScreen(RC_SIGN_IN));
        // Closing the last popup notifies TTPSocial, which resumes the deferred sign-in and takes
        // the slot under TTP_SOCIAL_SIGNIN.
        popups.onClose(TTPsourceType.TTP_SOCIAL_SIGNIN);

        assertTrue(openedScreen(RC_SIGN_IN) != null);
        assertFalse("the sign-in screen holds the popup slot", popups.shouldShow(TTPsourceType.TTP_SOCIAL_SIGNIN));
        signInResult("player");
        // The sign-in result releases the slot again.
        assertTrue(popups.shouldShow(TTPsourceType.TTP_SOCIAL_SIGNIN));
    }

    @Test
    public void childrenAudienceRefusesSignIn() throws Exception {
        // Only the privacySettings file is replaced; other names still read the assets.
        final JSONObject children = new JSONObject("{\"audienceMode\": \"CHILDREN\"}");
        TTPServiceManager.ServiceMap services = new TTPServiceManager.ServiceMap();
        services.register(TTPAppInfo.class, new TTPAppInfo(activity));
        services.register(TTPConfiguration.class, new TTPConfiguration(activity) {
            @Override
            public JSONObject getConfiguration(String name) {
                return name.equals("privacySettings") ? children : super.getConfiguration(name);
            }
        });
        services.register(TTPAppLifeCycleMgr.class, new TTPAppLifeCycleMgr());
        services.register(PrivacySettings.class, new TTPPrivacySettings(services));
        // Built by hand on a minimal map with no messenger, so its failure reaches the app as a
        // broadcast.
        TTPSocial childrenSocial = new TTPSocial(services, new JSONObject());

        childrenSocial.signIn(true);

        assertNull(openedScreen(RC_SIGN_IN));
        assertFalse(childrenSocial.shouldShowSignInButton());
        // The manager's own service, built from the asset configuration, still offers the button.
        assertTrue(social.shouldShowSignInButton());
        assertEquals(Arrays.asList("in:false"), events());
    }

    @Test
    public void signOutClearsTheCancelAndTellsTheApp() {
        giveConsent();
        // The first attempt is cancelled and the second succeeds, giving the events in:false then
        // in:true.
        social.signIn(true);
        openedScreen(RC_SIGN_IN);
        signInResult(null);
        social.signIn(true);
        openedScreen(RC_SIGN_IN);
        signInResult("player");

        // Sign-out ends the session, clears the remembered cancel, then broadcasts out.
        social.signOut();

        assertFalse(social.isSignedIn());
        assertFalse(cancelRemembered());
        assertEquals(Arrays.asList("in:false", "in:true", "out"), events());
    }

    @Test
    public void reconnectResultOfGamesScreenSignsOut() {
        signIn();
        TTPAppLifeCycleMgr lifecycle = manager.getService(TTPAppLifeCycleMgr.class);

        // RESULT_OK from a games screen leaves the session alone; the next code is the one this
        // test expects to end it.
        lifecycle.onActivityResult(RC_GAMES, Activity.RESULT_OK, null);
        assertTrue(social.isSignedIn());
        lifecycle.onActivityResult(RC_GAMES, 10001, null);

        assertFalse(social.isSignedIn());
        assertEquals(Arrays.asList("in:true", "out"), events());
    }

    @Test
    public void unityGameGetsTheEventsThroughItsMessenger() {
        final List<String> messages = new ArrayList<>();
        // A lambda messenger records method:message; with a messenger registered, TTPSocial sends
        // nothing as broadcasts.
        manager = new TTPServiceManager(activity, (method, message) -> messages.add(method + ":" + message));
        social = (TTPSocial) manager.getService(Social.class);

        signIn();
        social.signOut();

        assertEquals(Arrays.asList("OnSignIn:true", "OnSignOut:"), messages);
        assertTrue(events().isEmpty());
    }

    @Test
    public void serviceVersion() {
        // Pins the exact version string TTPSocial reports.
        assertEquals("1.6.0.1.3", social.getServiceVersion());
    }

    // Achievements

    @Test
    public void reportProgressIncrementsByTheDeltaAndUnlocksAtHundred() throws Exception {
        // Five of the ten steps exist before sign-in, so progress is applied as a difference from
        // the loaded count.
        Games.getAchievementsClient(activity, null).increment("g_collector", 5);
        signIn();

        // 80 percent of 10 steps is 8, so 3 steps are added to the 5 already there; 90 by the
        // Google id then gives 9.
        social.reportProgress("collector", 80);
        assertEquals(8, Games.getAchievement("g_collector").getCurrentSteps());
        social.reportProgress("g_collector", 90);
        assertEquals(9, Games.getAchievement("g_collector").getCurrentSteps());
        // Repeated and lower percentages come before 100, which unlocks; only the unlock is
        // checked afterwards.
        social.reportProgress("collector", 90);
        social.reportProgress("collector", 50);
        social.reportProgress("collector", 100);
        assertTrue(Games.getAchievement("g_collector").isUnlocked());

        // A non-incremental achievement unlocks only at 100; 99 leaves it locked.
        social.reportProgress("first_win", 99);
        assertFalse(Games.getAchievement("g_first_win").isUnlocked());
        social.reportProgress("g_first_win", 100);
        assertTrue(Games.getAchievement("g_first_win").isUnlocked());
    }

    @Test
    public void signedOutNothingIsSent() {
        // While signed out, neither progress nor score reaches Play Games.
        social.reportProgress("first_win", 100);
        social.setPlayerScore(10, "high_score");

        assertFalse(Games.getAchievement("g_first_win").isUnlocked());
        assertNull(Games.getBestScore("g_high_score"));
    }

    @Test
    public void showAchievementsSignedOutSignsInFirst() {
        giveConsent();
        // While signed out, the achievements request first opens sign-in, and the achievements
        // screen opens once the result signs the player in.
        social.showAchievements();
        openedScreen(RC_SIGN_IN);

        signInResult("player");

        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, openedScreen(RC_GAMES).getAction());
    }

    @Test
    public void screenAskedForIsDroppedAfterAFailedSignIn() {
        giveConsent();
        social.showLeaderboard("weekly");
        openedScreen(RC_SIGN_IN);
        // The cancel discards the pending leaderboard request, so the later successful sign-in
        // opens nothing more.
        signInResult(null);

        social.signIn(true);
        openedScreen(RC_SIGN_IN);
        signInResult("player");

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void signInRequiredFailureOpensSignInUnlessCancelledBefore() {
        signIn();
        // Ends the Google session behind TTPSocial's back, so the next Games call fails for want
        // of sign-in.
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();

        social.showAchievements();
        // No cancel is remembered yet, so that failure opens the sign-in screen.
        assertTrue(openedScreen(RC_SIGN_IN) != null);
        signInResult(null);

        social.signIn(true);
        openedScreen(RC_SIGN_IN);
        signInResult("player");
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        // The earlier cancel is still remembered after the forced sign-in, so this failure opens
        // nothing, leaves the player signed out and reports in:false.
        social.showAchievements();

        assertNull(openedScreen(RC_SIGN_IN));
        assertFalse(social.isSignedIn());
        assertEquals(Arrays.asList("in:true", "in:false", "in:true", "in:false"), events());
    }

    @Test
    public void achievementDataHoldsTheStepsLoadedAtSignIn() throws Exception {
        Games.getAchievementsClient(activity, null).increment("g_collector", 5);
        signIn();

        // getAchievementInfo returns the JSON of the achievement found by game id, with the steps
        // loaded at sign-in: 5 of 10.
        JSONObject collector = new JSONObject(social.getAchievementInfo("collector"));
        assertEquals("g_collector", collector.getString("googleId"));
        assertEquals(5, collector.getInt("currentSteps"));
        assertEquals(10, collector.getInt("totalSteps"));
        assertTrue(collector.getBoolean("incremental"));
        // The Google id is not a lookup key here and gives an empty string.
        assertEquals("", social.getAchievementInfo("g_collector"));
        // All configured achievements: the two defined in setUp.
        JSONArray all = new JSONArray(social.getAllAchievements());
        assertEquals(2, all.length());
    }

    // Leaderboards

    @Test
    public void setPlayerScoreByEitherId() {
        signIn();

        // One score is set by game id and one by Google id; both land on the Google leaderboard.
        social.setPlayerScore(500, "high_score");
        social.setPlayerScore(700, "g_weekly");

        assertEquals(Long.valueOf(500), Games.getBestScore("g_high_score"));
        assertEquals(Long.valueOf(700), Games.getBestScore("g_weekly"));
    }

    @Test
    public void showLeaderboardOpensOneOrAll() {
        signIn();

        social.showLeaderboard("high_score");
        assertEquals("g_high_score", openedScreen(RC_GAMES).getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        social.showLeaderboard("g_weekly");
        assertEquals("g_weekly", openedScreen(RC_GAMES).getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        // null asks for every leaderboard, giving the all-leaderboards action without an id extra.
        social.showLeaderboard(null);
        Intent all = openedScreen(RC_GAMES);
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, all.getAction());
        assertFalse(all.hasExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        // An id that neither mapping knows also opens the screen without an id extra.
        social.showLeaderboard("unknown");
        assertFalse(openedScreen(RC_GAMES).hasExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void showLeaderboardSignedOutSignsInFirst() {
        giveConsent();
        social.showLeaderboard("weekly");
        openedScreen(RC_SIGN_IN);

        signInResult("player");

        assertEquals("g_weekly", openedScreen(RC_GAMES).getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }
}
