// Stand-in for Google Play services (a sign-in service, not rebuilt).
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final int mStatusCode;

    /**
     * Takes a bare code; Google's takes a Status.
     */
    public ApiException(int statusCode) {
        super("status " + statusCode);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
