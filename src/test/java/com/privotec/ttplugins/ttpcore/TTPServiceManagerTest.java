/*
 * Runs under Robolectric and checks that building a TTPServiceManager for a real host activity
 * registers each service. The app info holds that same activity, the configuration and life-cycle
 * services exist, and each interface maps to its expected implementation class. The Unity
 * messenger lookup gives null when the second constructor argument is null. A second test checks
 * that asking for a configuration name with no entry gives an empty result.
 */
package com.privotec.ttplugins.ttpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privotec.adsmanager.TTPForwardConsentImpl;
import com.privotec.adsmanager.TTPMediationProviderImpl;
import com.privotec.adsmanager.adtypeimpls.TTPAppOpenAdImpl;
import com.privotec.ttplugins.tt_plugins_social.TTPSocial;
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.PopupMgr;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.Social;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAppOpenAd;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPForwardConsent;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPMediationProvider;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTPServiceManagerTest {

    @Test
    public void hostActivityStartsEveryService() {
        // setup() takes the activity through create, start and resume, so the manager is handed an
        // activity that is already running.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTPServiceManager manager = new TTPServiceManager(activity, null);

        assertEquals(activity, manager.getService(TTPAppInfo.class).getActivity());
        assertTrue(manager.getService(TTPConfiguration.class) != null);
        assertTrue(manager.getService(TTPAppLifeCycleMgr.class) != null);
        assertNull(manager.getService(TTPUnityMessenger.class));
        assertTrue(manager.getService(PopupMgr.class) instanceof TTPPopupMgr);
        assertTrue(manager.getService(PrivacySettings.class) instanceof TTPPrivacySettings);
        assertTrue(manager.getService(Analytics.class) instanceof TTPAnalytics);
        assertTrue(manager.getService(TTPForwardConsent.class) instanceof TTPForwardConsentImpl);
        assertTrue(manager.getService(TTPMediationProvider.class) instanceof TTPMediationProviderImpl);
        assertTrue(manager.getService(TTPAppOpenAd.class) instanceof TTPAppOpenAdImpl);
        // getAllAchievements is reached only through the cast to TTPSocial. The test looks for
        // both ids wrapped in double quotes, and passing the string as the assertion message
        // prints it in full when the check fails.
        String achievements = ((TTPSocial) manager.getService(Social.class)).getAllAchievements();
        assertTrue(achievements, achievements.contains("\"first_win\"") && achievements.contains("\"collector\""));
    }

    @Test
    public void missingConfigurationIsEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A name with no configuration must give a result of length 0 rather than null or an
        // exception, since length() is called on it directly.
        assertEquals(0, new TTPConfiguration(activity).getConfiguration("none").length());
    }
}
