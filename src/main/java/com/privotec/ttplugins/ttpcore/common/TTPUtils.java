/*
 * Normalizes service version strings by trimming surrounding whitespace; a null version throws
 * NullPointerException.
 */
package com.privotec.ttplugins.ttpcore.common;

public class TTPUtils {

    /**
     * The version a service reports, as the service gives it.
     */
    public static String parseServiceVersion(String version) {
        return version.trim();
    }
}
