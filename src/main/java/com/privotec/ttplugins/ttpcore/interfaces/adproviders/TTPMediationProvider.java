/*
 * Starts ad mediation and reports success once through the listener, and applies child-directed,
 * UA and test-device settings.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import java.util.List;

public interface TTPMediationProvider {

    interface TTPMediationProviderListener {
        void onInit(boolean success);
    }

    void initializeMediation(TTPMediationProviderListener listener);

    void setMobileAsConfig(boolean tagForChildDirectedTreatment, boolean isUA, List<String> testDevices);
}
