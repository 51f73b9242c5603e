/*
 * Tracks which popup sources are showing: shouldShow is true only while none is. When the last one
 * closes, every listener is called so that deferred popups can proceed.
 */
package com.privotec.ttplugins.ttpcore;

import com.privotec.ttplugins.ttpcore.enums.TTPsourceType;
import com.privotec.ttplugins.ttpcore.interfaces.PopupMgr;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Keeps the popups that show, so that one waits for another, and tells the listeners when the last
 * one closes.
 */
public class TTPPopupMgr implements PopupMgr {

    private final EnumSet<TTPsourceType> mShowing = EnumSet.noneOf(TTPsourceType.class);
    private final List<Listener> mListeners = new ArrayList<>();

    @Override
    public boolean shouldShow(TTPsourceType source) {
        return mShowing.isEmpty();
    }

    @Override
    public void onShow(TTPsourceType source) {
        mShowing.add(source);
    }

    @Override
    public void onClose(TTPsourceType source) {
        // Closing a source that was not showing notifies no one. The EnumSet holds each source
        // once, so one onClose clears two onShow calls.
        if (mShowing.remove(source) && mShowing.isEmpty()) {
            for (Listener listener : new ArrayList<>(mListeners)) {
                listener.onAllPopupsClosed();
            }
        }
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }
}
