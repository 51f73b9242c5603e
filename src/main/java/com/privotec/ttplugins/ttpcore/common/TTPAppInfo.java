/*
 * Gives services the host Activity that was passed to the service manager, held for this object's
 * lifetime.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.app.Activity;

/**
 * The host app, as the services see it.
 */
public class TTPAppInfo {

    private final Activity mActivity;

    public TTPAppInfo(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
