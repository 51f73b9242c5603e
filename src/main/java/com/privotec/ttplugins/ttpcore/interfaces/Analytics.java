/*
 * Event sink for analytics; the shown implementation only logs each call.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import org.json.JSONObject;

public interface Analytics {

    void logEvent(int targets, String eventName, JSONObject params, boolean timed, boolean internal);
}
