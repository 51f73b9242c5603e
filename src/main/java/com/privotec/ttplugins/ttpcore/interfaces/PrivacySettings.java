/*
 * Audience mode and consent state, plus listeners told after each consent report. The shown
 * implementation reads the mode once, so it never changes at run time.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import com.privotec.ttplugins.ttpcore.common.TTPConsentData;
import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;

public interface PrivacySettings {

    interface Listener {
        void onConsentUpdate();
    }

    AudienceMode getAudienceMode();

    ConsentType getConsent();

    /**
     * The host's consent report: forwarded to the ad networks, then told to every listener.
     */
    void setConsent(TTPConsentData consentData);

    void addListener(Listener listener);
}
