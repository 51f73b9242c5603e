/*
 * Passes a consent report on to the ad networks; TTPPrivacySettings calls it with the host
 * Activity.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.content.Context;

import com.privotec.ttplugins.ttpcore.common.TTPConsentData;

public interface TTPForwardConsent {

    void setConsent(Context context, TTPConsentData consentData);
}
