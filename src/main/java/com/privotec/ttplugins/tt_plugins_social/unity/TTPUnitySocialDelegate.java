/*
 * Passes each event to the game through the messenger as a method name and a string message.
 */
package com.privotec.ttplugins.tt_plugins_social.unity;

import com.privotec.ttplugins.tt_plugins_social.TTPSocialDelegate;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

/**
 * Sends each event to the Unity game through its messenger.
 */
public class TTPUnitySocialDelegate implements TTPSocialDelegate {

    private final TTPUnityMessenger mMessenger;

    public TTPUnitySocialDelegate(TTPUnityMessenger messenger) {
        mMessenger = messenger;
    }

    @Override
    public void onSignIn(boolean success) {
        // String.valueOf gives "true" or "false", so the game parses the message text.
        mMessenger.unitySendMessage("OnSignIn", String.valueOf(success));
    }

    @Override
    public void onSignOut() {
        // Sign-out has no payload, so the message is empty.
        mMessenger.unitySendMessage("OnSignOut", "");
    }
}
