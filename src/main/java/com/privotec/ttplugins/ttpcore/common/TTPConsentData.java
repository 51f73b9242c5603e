/*
 * An immutable snapshot of one consent report, fixed at construction. TTPPrivacySettings reads
 * only gotConsent and forwards the whole object to the ad networks.
 */
package com.privotec.ttplugins.ttpcore.common;

/**
 * The consent that the host reports to PrivacySettings.
 */
public class TTPConsentData {

    private final boolean mCcpaJurisdiction;
    private final boolean mGotConsent;
    private final boolean mUA;
    private final boolean mInEU;
    private final String mVersion;

    /**
     * Arguments are stored as given; the version string is not checked.
     */
    public TTPConsentData(boolean ccpaJurisdiction, boolean gotConsent, boolean isUA, boolean isInEU, String version) {
        mCcpaJurisdiction = ccpaJurisdiction;
        mGotConsent = gotConsent;
        mUA = isUA;
        mInEU = isInEU;
        mVersion = version;
    }

    public boolean isCcpaJurisdiction() {
        return mCcpaJurisdiction;
    }

    public boolean gotConsent() {
        return mGotConsent;
    }

    public boolean isUA() {
        return mUA;
    }

    public boolean isInEU() {
        return mInEU;
    }

    public String getVersion() {
        return mVersion;
    }
}
