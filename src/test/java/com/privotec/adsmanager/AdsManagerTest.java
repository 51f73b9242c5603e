/*
 * Robolectric tests that build the whole service manager on a Robolectric Activity with no Unity
 * messenger and drive the ad side through its public services. Consent goes in through
 * PrivacySettings.setConsent and comes out as AppLovin and Facebook privacy settings, plus
 * analytics log lines. Mediation start is read from the Amazon registration, the AppLovin SDK and
 * a debug button added to the content view. Ids and flags come from the configuration the manager
 * reads, which one test replaces with empty objects.
 */
package com.privotec.adsmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration;
import com.privotec.ttplugins.ttpcore.common.TTPConsentData;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAppOpenAd;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPMediationProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    private Activity activity;
    private TTPServiceManager manager;
    /**
     * Records every onInit result, so List.of(true) means exactly one successful callback.
     */
    private final List<Boolean> inits = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new TTPServiceManager(activity, null);
    }

    private void reportConsent(boolean ccpa, boolean gotConsent) {
        // The UA and EU flags are fixed true here; only the CCPA and consent flags vary.
        manager.getService(PrivacySettings.class).setConsent(new TTPConsentData(ccpa, gotConsent, true, true, "2"));
    }

    /**
     * An added overlay is expected as the last child of the content view: a container whose first
     * child is the button. Anything else gives null.
     */
    private Button debugButton() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof ViewGroup && ((ViewGroup) last).getChildAt(0) instanceof Button
                ? (Button) ((ViewGroup) last).getChildAt(0) : null;
    }

    @Test
    public void gdprConsentReachesAppLovinAndAnalytics() {
        reportConsent(false, true);

        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
        List<String> events = new ArrayList<>();
        // The tag is TTPAnalytics's simple class name, the tag that class logs under.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTPAnalytics")) {
            // Cuts each line after the first closing brace, keeping the event name and params. For
            // example, "forwardConsentMode {...} targets: ..." becomes "forwardConsentMode {...}".
            // A line with no brace becomes empty, and params holding a nested object would be cut
            // early.
            events.add(item.msg.substring(0, item.msg.indexOf('}') + 1));
        }
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("forwardConsentMode ")
                && events.get(0).contains("\"adNetwork\":\"applovin\"")
                && events.get(0).contains("\"isConsentRequired\":true")
                && events.get(0).contains("\"isUnderAge\":true")
                && events.get(0).contains("\"requestPersonalizedAds\":true"));
        assertTrue(events.get(1), events.get(1).contains("\"adNetwork\":\"max\""));
    }

    @Test
    public void ccpaConsentSetsDoNotSellAndFacebookOptions() {
        reportConsent(true, false);
        assertTrue(AppLovinPrivacySettings.isDoNotSell(activity));
        // Facebook limited data use, with the country and state values this test fixes.
        assertArrayEquals(new String[] {"LDU"}, AdSettings.getDataProcessingOptions());
        assertEquals(1, AdSettings.getDataProcessingCountry());
        assertEquals(1000, AdSettings.getDataProcessingState());

        // Consent given under CCPA lifts do-not-sell and empties the Facebook options.
        reportConsent(true, true);
        assertFalse(AppLovinPrivacySettings.isDoNotSell(activity));
        assertEquals(0, AdSettings.getDataProcessingOptions().length);
        assertFalse("GDPR settings are left alone", AppLovinPrivacySettings.hasUserConsent(activity));
    }

    @Test
    public void initializeMediationRegistersAmazonStartsMaxAndAddsTheDebugButton() {
        manager.getService(TTPMediationProvider.class).initializeMediation(inits::add);

        assertEquals("amazon-test-app", AdRegistration.getAppId());
        assertEquals(DTBAdNetwork.MAX, AdRegistration.getAdNetworkInfo().getAdNetwork());
        assertEquals(MRAIDPolicy.CUSTOM, AdRegistration.getMRAIDPolicy());
        assertArrayEquals(new String[] {"1.0", "2.0", "3.0"}, AdRegistration.getMRAIDSupportedVersions());
        assertTrue(AdRegistration.isTestMode());
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        assertTrue(sdk.getSettings().isVerboseLoggingEnabled());
        assertEquals("max", sdk.getMediationProvider());
        assertTrue(sdk.isInitialized());
        // This is asserted right after the call, so the callback has already run before
        // initializeMediation returns here.
        assertEquals(List.of(true), inits);

        Button button = debugButton();
        assertEquals("Max Debug", button.getText().toString());
        // The button is mostly transparent and opens the MAX mediation debugger only when clicked.
        assertEquals(0.2f, button.getAlpha(), 0.001f);
        assertFalse(sdk.isMediationDebuggerShown());
        button.performClick();
        assertTrue(sdk.isMediationDebuggerShown());
    }

    @Test
    public void withoutAmazonIdOrDebuggerOnlyMaxStarts() {
        // A minimal map holding only app info and a configuration that is empty for every name, so
        // no Amazon id and no debug button are configured.
        TTPServiceManager.ServiceMap services = new TTPServiceManager.ServiceMap();
        services.register(TTPAppInfo.class, new TTPAppInfo(activity));
        services.register(TTPConfiguration.class, new TTPConfiguration(activity) {
            @Override
            public JSONObject getConfiguration(String name) {
                return new JSONObject();
            }
        });
        // Registers an app id beforehand to show that initialization leaves an existing Amazon
        // registration untouched.
        AdRegistration.getInstance("earlier-app", activity);

        new TTPMediationProviderImpl(services).initializeMediation(inits::add);

        assertEquals("earlier-app", AdRegistration.getAppId());
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
        assertEquals(List.of(true), inits);
        assertNull(debugButton());
    }

    @Test
    public void mobileAsConfigSetsAgeRestriction() {
        TTPMediationProvider mediation = manager.getService(TTPMediationProvider.class);

        // The child-directed flag maps to AppLovin's age restriction, and passing false clears it
        // again; null test devices are accepted.
        mediation.setMobileAsConfig(true, false, null);
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
        mediation.setMobileAsConfig(false, true, null);
        assertFalse(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
    }

    @Test
    public void appOpenAdIsNeverLoaded() {
        TTPAppOpenAd appOpenAd = manager.getService(TTPAppOpenAd.class);

        // Loading and showing leave the ad unloaded in this environment.
        appOpenAd.loadAd(activity, "app-open-unit");
        appOpenAd.show(activity);

        assertFalse(appOpenAd.isLoaded());
    }
}
