/*
 * Contract for sharing the screen: ask shouldShow, call onShow and onClose around a popup, and
 * listen for all popups closing.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import com.privotec.ttplugins.ttpcore.enums.TTPsourceType;

public interface PopupMgr {

    interface Listener {
        void onAllPopupsClosed();
    }

    boolean shouldShow(TTPsourceType source);

    void onShow(TTPsourceType source);

    void onClose(TTPsourceType source);

    void addListener(Listener listener);
}
