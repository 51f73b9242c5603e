/*
 * Turns each sign-in and sign-out into an Intent with a fixed action, where sign-in carries a
 * boolean success extra and sign-out carries none. It broadcasts that Intent through the held
 * Activity, limited to the app's package.
 */
package com.privotec.ttplugins.tt_plugins_social.android;

import android.app.Activity;
import android.content.Intent;

import com.privotec.ttplugins.tt_plugins_social.TTPSocialDelegate;

/**
 * Sends each event to the native app as a broadcast that only the app's own package receives.
 */
public class TTPNativeSocialDelegate implements TTPSocialDelegate {

    public static final String ACTION_SIGN_IN = "com.privotec.ttplugins.social.SIGN_IN";
    public static final String ACTION_SIGN_OUT = "com.privotec.ttplugins.social.SIGN_OUT";
    public static final String EXTRA_SUCCESS = "success";

    private final Activity mActivity;

    public TTPNativeSocialDelegate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onSignIn(boolean success) {
        send(new Intent(ACTION_SIGN_IN).putExtra(EXTRA_SUCCESS, success));
    }

    @Override
    public void onSignOut() {
        send(new Intent(ACTION_SIGN_OUT));
    }

    private void send(Intent intent) {
        // setPackage limits delivery to receivers in the app's own package, and those receivers
        // must register for these two actions.
        mActivity.sendBroadcast(intent.setPackage(mActivity.getPackageName()));
    }
}
