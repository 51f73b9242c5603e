/*
 * Connects the app to Google Play Games sign-in, achievements and leaderboards. The constructor
 * loads the "social" configuration into id maps, picks a Unity or native delegate, and registers
 * for activity results, consent updates and popup events. Sign-in runs silently or through the
 * interactive intent. On success it builds the games clients and loads incremental progress, and
 * only then does finishSignIn notify the delegate and replay a pending leaderboard or achievements
 * request. Requests blocked by unknown consent or an open popup are kept as boolean flags and
 * replayed from onConsentUpdate and onAllPopupsClosed.
 */
package com.privotec.ttplugins.tt_plugins_social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.privotec.ttplugins.tt_plugins_social.android.TTPNativeSocialDelegate;
import com.privotec.ttplugins.tt_plugins_social.unity.TTPUnitySocialDelegate;
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration;
import com.privotec.ttplugins.ttpcore.common.TTPUtils;
import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.TTPsourceType;
import com.privotec.ttplugins.ttpcore.interfaces.PopupMgr;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.Social;
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPService;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTPSocial implements Social, TTPService, PrivacySettings.Listener, PopupMgr.Listener {

    private static final String TAG = TTPSocial.class.getSimpleName();

    /**
     * Name of the configuration block read in the constructor. A missing "achievements" or
     * "leaderboards" array only logs and leaves the matching maps empty, and a bad entry stops its
     * loop while keeping the entries read before it.
     */
    private static final String TTP_SOCIAL_CONFIG_FILE = "social";
    /**
     * Request codes that the lifecycle listener uses to route results: RC_SIGN_IN goes to
     * onSignInActivityResult, and RC_GAMES covers the achievements and leaderboard screens.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_GAMES = 9002;
    /**
     * Preference file and key for the persisted cancel flag. It is set true when the user cancels
     * the sign-in intent and false on signOut, and while true, failed silent sign-ins and
     * sign-in-required errors end in onSignInFail instead of a new prompt.
     */
    private static final String SHAREDPREFS_SIGNIN_CANCELED = "shared_prefs_signin_canceled";
    private static final String SHAREDPREFS_KEY = "TTPSocial";

    private final JSONObject mConfig;
    private Activity mActivity;
    private TTPAppInfo mAppInfo;
    private PrivacySettings mPrivacySettings;
    private PopupMgr mPopupMgr;
    /**
     * Set when the popup manager refuses to show the sign-in intent, so that onAllPopupsClosed
     * retries it.
     */
    private boolean signInCalledWhilePopupIsDisplayed;

    // delegate
    private TTPSocialDelegate mDelegate;

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * isSignedIn tests only this field. It is set in onSignInSuccess before the achievements load
     * completes, so isSignedIn can be true before the delegate hears about the sign-in.
     */
    private GoogleSignInAccount mAccount;
    /**
     * Each pair of maps holds the same objects, keyed by game id and by Google id. Lookups try the
     * game id first and then the Google id, and a duplicate id in the configuration overwrites the
     * earlier entry.
     */
    private HashMap<String, TTPAchievement> mAchievements;
    private HashMap<String, TTPAchievement> mGoogleAchievements;
    private HashMap<String, TTPLeaderboard> mLeaderboards;
    private HashMap<String, TTPLeaderboard> mGoogleLeaderboards;

    /**
     * Created in onSignInSuccess. Callers reach them only after an isSignedIn check, since
     * mAccount is set in the same step.
     */
    private AchievementsClient mAchievementsClient;
    private LeaderboardsClient mLeaderboardsClient;

    // flag to indicate a signin is required, but consent hasn't been approve/rejected yet. Must sign in as soon as possible once consent is valid.
    private boolean signInCalledBeforeConsent;
    /**
     * Remembers which sign-in mode to replay once consent is known.
     */
    private boolean signInCalledBeforeConsentForce;

    // signIn() flag for completing showAchievements()
    private boolean achievementsSignIn;

    // signIn() flag for completing showLeaderboard()
    private boolean leaderboardSignIn;
    /**
     * Leaderboard to open after the forced sign-in completes. Null opens the list of all
     * leaderboards.
     */
    private String leaderboardSignInId;

    private void setupAchievements() {
        mAchievements = new HashMap<>();
        mGoogleAchievements = new HashMap<>();

        try {

            // Keys both maps from each entry, so the game id and the Google id of an achievement
            // resolve to one shared object that later progress updates mutate.
            JSONArray a = mConfig.getJSONArray("achievements");
            for (int i = 0; i < a.length(); i++) {
                TTPAchievement achievement = new TTPAchievement(a.getJSONObject(i));
                mAchievements.put(achievement.getGameId(), achievement);
                mGoogleAchievements.put(achievement.getGoogleId(), achievement);
            }
        } catch (JSONException e) {
            Log.e(TAG, "setupAchievements", e);
        }
    }

    /**
     * Loads achievements with forced reload after a sign-in and copies step counts onto matching
     * incremental entries. Success always ends in finishSignIn. Failure goes to
     * handleSignInRequiredException instead, so the delegate gets no success callback.
     */
    private void requestAchievements() {
        Log.d(TAG, "requestAchievements: ");
        mAchievementsClient.load(true).addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
            @Override
            public void onSuccess(AnnotatedData<AchievementBuffer> data) {
                Log.d(TAG, "requestAchievements:success: ");
                AchievementBuffer buf = data.get();
                if (buf != null) {
                    for (final Achievement a : buf) {
                        // Only incremental achievements whose Google id appears in the
                        // configuration are updated. Others from the server are ignored.
                        if (a.getType() == Achievement.TYPE_INCREMENTAL) {
                            TTPAchievement achievement = mGoogleAchievements.get(a.getAchievementId());
                            if (achievement != null) {
                                achievement.setCurrentSteps(a.getCurrentSteps());
                                achievement.setTotalSteps(a.getTotalSteps());
                                achievement.setIncremental(true);
                            }
                        }
                    }
                    // Releases the buffer after every achievement has been read from it. Entries
                    // are not used after this point.
                    buf.release();
                }

                finishSignIn();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "requestAchievements::load::onFailure:", e);
                handleSignInRequiredException(e);
            }
        });
    }

    private void setupLeaderboards() {
        mLeaderboards = new HashMap<>();
        mGoogleLeaderboards = new HashMap<>();
        try {
            JSONArray l = mConfig.getJSONArray("leaderboards");
            for (int i = 0; i < l.length(); i++) {
                TTPLeaderboard leaderboard = new TTPLeaderboard(l.getJSONObject(i));
                mLeaderboards.put(leaderboard.getGameId(), leaderboard);
                mGoogleLeaderboards.put(leaderboard.getGoogleId(), leaderboard);
            }
        } catch (JSONException e) {
            Log.e(TAG, "setupLeaderboards", e);
        }
    }

    // Action methods

    @Override
    public void signIn(boolean force) {
        Log.d(TAG, "signIn::force: " + force);
        if (!enabled()) {
            if (mDelegate != null){
                mDelegate.onSignIn(false);
            }
            return;
        }

        if (isSignedIn()) {
            if (mDelegate != null){
                mDelegate.onSignIn(true);
            }
            return;
        }

        // Without privacy settings, consent is never checked and sign-in proceeds.
        if (mPrivacySettings != null && mPrivacySettings.getConsent() == ConsentType.UNKNOWN) {
            signInCalledBeforeConsent = true;
            signInCalledBeforeConsentForce = force;
            return;
        }

        // Cleared so that a later onConsentUpdate does not replay a sign-in that has already run.
        signInCalledBeforeConsent = false;

        if (force) {
            startSignInIntent();
        } else {
            trySilentSignIn();
        }
    }

    //----------------------------------sign-in
    private void startSignInIntent() {
        Log.d(TAG, "startSignInIntent: ");
        if (mPopupMgr != null
                && !mPopupMgr.shouldShow(TTPsourceType.TTP_SOCIAL_SIGNIN)) {
            signInCalledWhilePopupIsDisplayed = true;
            return;
        }
        signInCalledWhilePopupIsDisplayed = false;
        if (mPopupMgr != null){
            // Marks the sign-in popup as shown. It is closed in onSignInSuccess or onSignInFail.
            mPopupMgr.onShow(TTPsourceType.TTP_SOCIAL_SIGNIN);
        }
        Intent intent = mGoogleSignInClient.getSignInIntent();
        mActivity.startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Only a user cancellation sets the persisted cancel flag. Any ApiException still ends in
     * onSignInFail.
     */
    private void onSignInActivityResult(Intent data) {
        Log.d(TAG, "onSignInActivityResult: ");
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            onSignInSuccess(account);
        } catch (ApiException apiException) {
            Log.w(TAG, "onSignInActivityResult::apiExceptionStatusCode: " + apiException.getStatusCode());
            if (apiException.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                saveSignInCancelation(true);
            }

            onSignInFail();
        }
    }

    /**
     * Reuses the last signed-in account when it already holds the games scopes, skipping the
     * network. Otherwise it tries silentSignIn, and on failure falls back to the interactive
     * intent unless the user cancelled before.
     */
    private void trySilentSignIn() {
        Log.d(TAG, "trySilentSignIn: ");
        GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount curAccount = GoogleSignIn.getLastSignedInAccount(mActivity);
        if (GoogleSignIn.hasPermissions(curAccount, options.getScopeArray())) {
            onSignInSuccess(curAccount);
        } else {
            Task<GoogleSignInAccount> task = mGoogleSignInClient.silentSignIn();
            task.addOnCompleteListener(mActivity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        onSignInSuccess(task.getResult());
                    } else {
                        if (signInWasCanceled()){
                            onSignInFail();
                        } else {
                            startSignInIntent();
                        }
                    }
                }
            });
        }
    }

    private boolean signInWasCanceled() {
        Log.d(TAG, "signInWasCanceled: ");
        SharedPreferences shared  = mActivity.getSharedPreferences(SHAREDPREFS_KEY, Context.MODE_PRIVATE);
        return shared.getBoolean(SHAREDPREFS_SIGNIN_CANCELED, false);
    }

    /**
     * Builds the games clients for the new account, anchors game popups at the top centre of the
     * content view, and closes the sign-in popup. The delegate callback is left to finishSignIn
     * after the achievements load.
     */
    private void onSignInSuccess(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "onSignInSuccess: ");
        mAccount = googleSignInAccount;

        GamesClient gamesClient = Games.getGamesClient(mActivity, googleSignInAccount);
        gamesClient.setGravityForPopups(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        gamesClient.setViewForPopups(mActivity.findViewById(android.R.id.content));

        mAchievementsClient = Games.getAchievementsClient(mActivity, googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(mActivity, googleSignInAccount);

        requestAchievements();

        if (mPopupMgr != null) {
            mPopupMgr.onClose(TTPsourceType.TTP_SOCIAL_SIGNIN);
        }

    }

    /**
     * Each flag is cleared before its replay. Because the account is now set, the replayed show
     * call goes straight to the games screen instead of starting another sign-in.
     */
    private void finishSignIn() {
        if (mDelegate != null) {
            mDelegate.onSignIn(true);
        }

        // if actual action was called withing signIn request, process it
        if (leaderboardSignIn) {
            leaderboardSignIn = false;
            showLeaderboard(leaderboardSignInId);
        } else if (achievementsSignIn) {
            achievementsSignIn = false;
            showAchievements();
        }
    }

    /**
     * Clearing both flags drops any pending show request, so a later successful sign-in does not
     * open a screen the user asked for earlier.
     */
    private void onSignInFail() {
        Log.d(TAG, "onSignInFail: ");
        // clear account and flags
        mAccount = null;
        leaderboardSignIn = false;
        achievementsSignIn = false;

        // notify delegate
        mDelegate.onSignIn(false);

        if (mPopupMgr != null) {
            mPopupMgr.onClose(TTPsourceType.TTP_SOCIAL_SIGNIN);
        }
    }

    @Override
    public boolean isSignedIn() {
        return (mAccount != null);
    }

    @Override
    public void signOut() {
        if (!enabled()) {
            return;
        }

        mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d(TAG, "signOut: ");
                mAccount = null;
                saveSignInCancelation(false);

                if (mDelegate != null) {
                    mDelegate.onSignOut();
                }
            }
        });
    }

    private void saveSignInCancelation(boolean isCanceled) {
        Log.d(TAG, "saveSignInCancelation::isCanceled: " + isCanceled);
        SharedPreferences shared = mActivity.getSharedPreferences(SHAREDPREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedEditor = shared.edit();
        sharedEditor.putBoolean(SHAREDPREFS_SIGNIN_CANCELED, isCanceled);
        // apply writes asynchronously. Later reads through getSharedPreferences in this process
        // see the new value.
        sharedEditor.apply();
    }

    @Override
    public boolean shouldShowSignInButton() {
        Log.d(TAG, "shouldShowSignInButton: ");
        // The sign-in button follows the same audience-mode rule as every other action.
        return enabled();
    }

    // Achievements Methods
    @Override
    public void reportProgress(String achievementID, double progress) {

        if (!enabled()) {
            return;
        }

        if (!isSignedIn()) {
            return;
        }

        Log.d(TAG, "reportProgress::achievementID: " + achievementID + " progress: " + progress);
        TTPAchievement achievement = mAchievements.get(achievementID);
        if (achievement == null) {
            achievement = mGoogleAchievements.get(achievementID);
        }

        if (achievement != null) {
            // Example: with 50 total steps, 37.5% targets round(18.75) = 19. With 12 current steps
            // this increments by 7 and stores 19 locally, and a later report of 30% (target 15)
            // gives -4 and is skipped.
            if (achievement.isIncremental()) {
                // incremental, so calculate the new steps to go on
                int targetSteps = calculateTargetSteps(achievement.getTotalSteps(), progress);
                int steps = calculateProgress(achievement.getCurrentSteps(), targetSteps);
                // The client rejects a step count below one, so progress that isn't new is skipped.
                if (steps > 0) {
                    mAchievementsClient.increment(achievement.getGoogleId(), steps);

                    // update current steps
                    achievement.setCurrentSteps(targetSteps);
                }

            } else {
                // Non-incremental achievements unlock only at 100% or more. Partial progress is
                // not sent.
                if (progress >= 100.0) {
                    mAchievementsClient.unlock(achievement.getGoogleId());
                }
            }
        }
    }

    private int calculateTargetSteps(int totalSteps, double progress) {
        // Math.round rounds halves up. Progress above 100 gives a target beyond totalSteps.
        return (int) Math.round(totalSteps * progress / 100.0);
    }

    private int calculateProgress(int currentSteps, int targetSteps) {
        return targetSteps - currentSteps;
    }

    @Override
    public void showAchievements() {
        if (!enabled()) {
            return;
        }


        Log.d(TAG, "showAchievements: ");
        if (!isSignedIn()){
            achievementsSignIn = true;
            signIn(true);
            return;
        }

        // RC_GAMES makes the result reach the lifecycle listener's reconnect check.
        mAchievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                mActivity.startActivityForResult(intent, RC_GAMES);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "showAchievements::onFailure:", e);
                handleSignInRequiredException(e);
            }
        });

    }

    /**
     * Ignores anything that is not an ApiException and every status code other than the two
     * listed. Status 4 prompts interactively unless the user cancelled before, and 26504 always
     * ends in onSignInFail.
     */
    private void handleSignInRequiredException(Exception e) {
        if (e instanceof  ApiException){
            ApiException apiException = (ApiException) e;
            int statusCode = apiException.getStatusCode();
            Log.w(TAG, "handleSignInRequiredException::statusCode: " + statusCode);
            // 4: sign-in required, 26504: app not licensed
            if (statusCode == 4
              || statusCode == 26504){
                if (!signInWasCanceled()
                  && statusCode != 26504){
                    startSignInIntent();
                } else {
                    onSignInFail();
                }
            }

        }
    }

    /**
     * Looks up only game ids, not Google ids. Returns an empty string for an unknown id, for
     * uninitialised maps, or when serialization fails.
     */
    public String getAchievementInfo(String achievementId) {
        String ans = "";
        if (mAchievements != null
          && mAchievements.containsKey(achievementId)) {
            try {
                TTPAchievement achievement = mAchievements.get(achievementId);
                ans = achievement.toJson().toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ans;
    }

    /**
     * Serializes each configured achievement in HashMap order. An entry whose toJson throws is
     * left out.
     */
    public String getAllAchievements() {
        JSONArray a = new JSONArray();
        for (TTPAchievement achievement : mAchievements.values()) {
            try {
                a.put(achievement.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return a.toString();
    }

    public void resetAllAchievements() {

    }

    // Leaderboard Methods
    @Override
    public void setPlayerScore(long score, String leaderboardId) {
        if (!enabled()) {
            return;
        }

        if (!isSignedIn()) {
            return;
        }

        Log.d(TAG, "setPlayerScore::leaderboardId: " + leaderboardId + " score: " +score);
        TTPLeaderboard leaderboard = mLeaderboards.get(leaderboardId);
        if (leaderboard == null) {
            leaderboard = mGoogleLeaderboards.get(leaderboardId);
        }
        if (leaderboard != null) {
            mLeaderboardsClient.submitScore(leaderboard.getGoogleId(), score);
        }
    }

    @Override
    public void showLeaderboard(String leaderboardId) {
        if (!enabled()) {
            return;
        }

        Log.d(TAG, "showLeaderboard::leaderboardId: " + leaderboardId);
        if (!isSignedIn()){
            leaderboardSignIn = true;
            leaderboardSignInId = leaderboardId;
            signIn(true);
            return;
        }

        TTPLeaderboard leaderboard = null;
        if (leaderboardId != null) {
            leaderboard = mLeaderboards.get(leaderboardId);
            if (leaderboard == null){
                leaderboard = mGoogleLeaderboards.get(leaderboardId);
            }
        }

        // Both intents share these listeners, so success and failure handling is the same for one
        // board and for the list.
        OnSuccessListener<Intent> successListener = new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                mActivity.startActivityForResult(intent, RC_GAMES);
            }
        };
        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e(TAG, "showLeaderboard::onFailure:", e);
                handleSignInRequiredException(e);
            }
        };

        if (leaderboard != null){
            mLeaderboardsClient.getLeaderboardIntent(leaderboard.getGoogleId())
              .addOnSuccessListener(successListener)
              .addOnFailureListener(failureListener);
        } else {
            mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener);
        }

    }

    /**
     * Returns true when there are no privacy settings or the audience mode is NON_CHILDREN or
     * MIXED_NON_CHILDREN. Any other mode disables every public action.
     */
    private boolean enabled(){
        if (mPrivacySettings != null
                && mPrivacySettings.getAudienceMode() != AudienceMode.NON_CHILDREN
                && mPrivacySettings.getAudienceMode() != AudienceMode.MIXED_NON_CHILDREN){
            return false;
        }
        return true;
    }

    @Override
    public String getServiceVersion() {
        return TTPUtils.parseServiceVersion("1.6.0.1.3");
    }

    //--------------------------------- PrivacySettings.Listener:

    @Override
    public void onConsentUpdate() {
        // Runs on any consent update. signIn defers again if consent is still UNKNOWN, so the flag
        // survives until consent is decided.
        if (signInCalledBeforeConsent){
            signIn(signInCalledBeforeConsentForce);
        }
    }

    //--------------------------------- PopupMgr.Listener:

    @Override
    public void onAllPopupsClosed() {
        // startSignInIntent checks shouldShow again and can defer once more.
        if (signInCalledWhilePopupIsDisplayed){
            startSignInIntent();
        }
    }

    //--------------------------------- CTOR:

    public TTPSocial(TTPServiceManager.ServiceMap services, JSONObject config) {
        mAppInfo = services.getService(TTPAppInfo.class);
        mActivity = mAppInfo.getActivity();

        TTPAppLifeCycleMgr lifecycle = services.getService(TTPAppLifeCycleMgr.class);
        lifecycle.register(new AppLifeCycleOptionalListener() {

            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == RC_SIGN_IN) {
                    onSignInActivityResult(data);
                } else if (requestCode == RC_GAMES) {
                    // A result code of 10001 from a games screen triggers signOut, which clears
                    // the account so the next action signs in again.
                    if (resultCode == 10001) {
                        Log.d(TAG, "onActivityResult::reconnect required");
                        signOut();
                    }
                }

                // Returns the base listener's answer for every request code, including the two
                // handled here.
                return super.onActivityResult(requestCode, resultCode, data);
            }
        });

        TTPUnityMessenger messenger = services.getService(TTPUnityMessenger.class);
        // When a Unity messenger service is present, sign-in events go to Unity. Otherwise the
        // native delegate receives them.
        if (messenger != null) {
            mDelegate = new TTPUnitySocialDelegate(messenger);
        } else {
            mDelegate = new TTPNativeSocialDelegate(mActivity);
        }

        TTPConfiguration cfg = services.getService(TTPConfiguration.class);
        mConfig = cfg.getConfiguration(TTP_SOCIAL_CONFIG_FILE);

        // get privacy settings
        mPrivacySettings = services.getService(PrivacySettings.class);
        if (mPrivacySettings != null){
            mPrivacySettings.addListener(this);
        }

        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        setupAchievements();
        setupLeaderboards();

        // popup manager
        mPopupMgr = services.getService(PopupMgr.class);
        if (mPopupMgr != null){
            mPopupMgr.addListener(this);
        }

        signInCalledWhilePopupIsDisplayed = false;
    }
}
