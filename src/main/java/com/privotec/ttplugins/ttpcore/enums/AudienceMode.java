/*
 * Audience modes; the privacySettings configuration names one exactly, and NON_CHILDREN is the
 * default.
 */
package com.privotec.ttplugins.ttpcore.enums;

public enum AudienceMode {
    NON_CHILDREN,
    MIXED_NON_CHILDREN,
    MIXED_CHILDREN,
    CHILDREN
}
