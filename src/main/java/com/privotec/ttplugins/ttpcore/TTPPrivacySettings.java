/*
 * Reads the audience mode once from the privacySettings configuration and keeps the consent state,
 * which is UNKNOWN until the host's first report. setConsent records GIVEN or REFUSED and hands
 * the full report, with the host Activity, to the registered TTPForwardConsent. It then notifies
 * listeners, so they already see the networks' consent applied.
 */
package com.privotec.ttplugins.ttpcore;

import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration;
import com.privotec.ttplugins.ttpcore.common.TTPConsentData;
import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPForwardConsent;

import java.util.ArrayList;
import java.util.List;

/**
 * The configured audience mode, and the consent that the host reports.
 */
public class TTPPrivacySettings implements PrivacySettings {

    private final TTPServiceManager.ServiceMap mServices;
    private final AudienceMode mAudienceMode;
    private final List<Listener> mListeners = new ArrayList<>();
    private ConsentType mConsent = ConsentType.UNKNOWN;

    public TTPPrivacySettings(TTPServiceManager.ServiceMap services) {
        mServices = services;
        // A missing audienceMode key falls back to NON_CHILDREN. A value that names no constant
        // exactly makes valueOf throw IllegalArgumentException, so construction fails.
        mAudienceMode = AudienceMode.valueOf(services.getService(TTPConfiguration.class)
                .getConfiguration("privacySettings").optString("audienceMode", AudienceMode.NON_CHILDREN.name()));
    }

    @Override
    public AudienceMode getAudienceMode() {
        return mAudienceMode;
    }

    @Override
    public ConsentType getConsent() {
        return mConsent;
    }

    @Override
    public void setConsent(TTPConsentData consentData) {
        // Only gotConsent decides the stored type; the other fields reach the ad networks only
        // through the forwarder.
        mConsent = consentData.gotConsent() ? ConsentType.GIVEN : ConsentType.REFUSED;
        TTPForwardConsent forwardConsent = mServices.getService(TTPForwardConsent.class);
        if (forwardConsent != null) {
            forwardConsent.setConsent(mServices.getService(TTPAppInfo.class).getActivity(), consentData);
        }
        for (Listener listener : mListeners) {
            listener.onConsentUpdate();
        }
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }
}
