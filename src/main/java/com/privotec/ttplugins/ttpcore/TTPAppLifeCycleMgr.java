/*
 * Keeps registered listeners in order and passes each activity result to every one of them.
 */
package com.privotec.ttplugins.ttpcore;

import android.content.Intent;

import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the host Activity's lifecycle calls to the services that registered for them.
 */
public class TTPAppLifeCycleMgr {

    private final List<AppLifeCycleOptionalListener> mListeners = new ArrayList<>();

    public void register(AppLifeCycleOptionalListener listener) {
        mListeners.add(listener);
    }

    /**
     * Called by the host from its Activity's onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AppLifeCycleOptionalListener listener : mListeners) {
            // Each listener's boolean return is ignored, so every listener sees every result and
            // must check the request code itself.
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
