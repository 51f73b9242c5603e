/*
 * A service reports its version string, as TTPSocial does.
 */
package com.privotec.ttplugins.ttpcore.interfaces.internal;

public interface TTPService {

    String getServiceVersion();
}
