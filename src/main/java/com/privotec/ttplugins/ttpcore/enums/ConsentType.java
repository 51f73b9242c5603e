/*
 * Stored consent state: UNKNOWN until the host reports, then GIVEN or REFUSED.
 */
package com.privotec.ttplugins.ttpcore.enums;

public enum ConsentType {
    UNKNOWN,
    GIVEN,
    REFUSED
}
