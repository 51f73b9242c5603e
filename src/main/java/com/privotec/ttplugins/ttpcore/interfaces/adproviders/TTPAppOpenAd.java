/*
 * An app-open ad: load it by unit key, check readiness, then show it.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.app.Activity;

public interface TTPAppOpenAd {

    boolean isLoaded();

    void loadAd(Activity activity, String key);

    void show(Activity activity);
}
