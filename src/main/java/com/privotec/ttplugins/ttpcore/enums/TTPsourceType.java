/*
 * Keys for PopupMgr; each showing popup is tracked under one of these.
 */
package com.privotec.ttplugins.ttpcore.enums;

/**
 * The sources of popups that PopupMgr keeps apart.
 */
public enum TTPsourceType {
    TTP_SOCIAL_SIGNIN
}
