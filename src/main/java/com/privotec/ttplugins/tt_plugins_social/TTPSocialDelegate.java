/*
 * Receives each sign-in outcome, with its success flag, and each sign-out.
 */
package com.privotec.ttplugins.tt_plugins_social;

/**
 * Tells the host of sign-in events.
 */
public interface TTPSocialDelegate {

    void onSignIn(boolean success);

    void onSignOut();
}
