/*
 * Services subclass this and override only what they need; TTPAppLifeCycleMgr ignores the returned
 * boolean.
 */
package com.privotec.ttplugins.ttpcore.interfaces.delegates;

import android.content.Intent;

/**
 * Lifecycle calls that a service may override; by default none is handled.
 */
public class AppLifeCycleOptionalListener {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
