/*
 * Builds every service once from the host Activity and stores each under an interface or class key
 * in a ServiceMap, which later constructors receive. Registration order is the dependency order:
 * TTPPrivacySettings reads TTPConfiguration while being constructed, and services built after it
 * get the same map. Callers fetch a service by the exact key it was registered under.
 */
package com.privotec.ttplugins.ttpcore;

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

import java.util.HashMap;

/**
 * Created by the host's Activity. Creates every service in order, so that each constructor finds
 * the services it reads, and hands them out by type.
 */
public class TTPServiceManager {

    /**
     * Keys are exact classes, so a lookup by an implementation class such as TTPSocial.class finds
     * nothing. Registering a key again replaces the earlier service.
     */
    public static class ServiceMap {
        private final HashMap<Class<?>, Object> mServices = new HashMap<>();

        public <T> void register(Class<T> type, T service) {
            mServices.put(type, service);
        }

        /**
         * Null for a type that is not registered.
         */
        public <T> T getService(Class<T> type) {
            // type.cast passes null through, so an unregistered key gives null rather than an
            // exception.
            return type.cast(mServices.get(type));
        }
    }

    private final ServiceMap mServices = new ServiceMap();

    /**
     * @param unityMessenger the Unity game's messenger, or null in a native app.
     */
    public TTPServiceManager(Activity activity, TTPUnityMessenger unityMessenger) {
        TTPConfiguration configuration = new TTPConfiguration(activity);
        mServices.register(TTPAppInfo.class, new TTPAppInfo(activity));
        mServices.register(TTPConfiguration.class, configuration);
        mServices.register(TTPAppLifeCycleMgr.class, new TTPAppLifeCycleMgr());
        // Without a messenger this key stays absent and lookups of it return null; the tests show
        // social events then go out as package broadcasts.
        if (unityMessenger != null) {
            mServices.register(TTPUnityMessenger.class, unityMessenger);
        }
        mServices.register(PopupMgr.class, new TTPPopupMgr());
        // Must come after TTPConfiguration, whose privacySettings file this constructor reads.
        mServices.register(PrivacySettings.class, new TTPPrivacySettings(mServices));
        mServices.register(Analytics.class, new TTPAnalytics());
        mServices.register(Social.class, new TTPSocial(mServices, configuration.getConfiguration("social")));
        mServices.register(TTPForwardConsent.class, new TTPForwardConsentImpl(mServices));
        mServices.register(TTPMediationProvider.class, new TTPMediationProviderImpl(mServices));
        mServices.register(TTPAppOpenAd.class, new TTPAppOpenAdImpl(mServices));
    }

    public <T> T getService(Class<T> type) {
        return mServices.getService(type);
    }
}
