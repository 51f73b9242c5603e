// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): keeps the data
// processing options.
package com.facebook.ads;

public class AdSettings {

    private static String[] sOptions;
    private static int sCountry;
    private static int sState;

    public static void setDataProcessingOptions(String[] options) {
        setDataProcessingOptions(options, 0, 0);
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        sOptions = options;
        sCountry = country;
        sState = state;
    }

    public static String[] getDataProcessingOptions() {
        return sOptions;
    }

    public static int getDataProcessingCountry() {
        return sCountry;
    }

    public static int getDataProcessingState() {
        return sState;
    }
}
