// Stand-in for the Amazon Publisher Services SDK (an ad service, not rebuilt).
package com.amazon.device.ads;

public class DTBAdNetworkInfo {

    private final DTBAdNetwork mAdNetwork;

    public DTBAdNetworkInfo(DTBAdNetwork adNetwork) {
        mAdNetwork = adNetwork;
    }

    public DTBAdNetwork getAdNetwork() {
        return mAdNetwork;
    }
}
