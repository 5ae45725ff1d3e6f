/*
 * Answers true when called within millisecondsSpan of the last accepted call; only false answers
 * move the timestamp.
 */
package com.obdavex.app.communitymanager.utils.logic;

public class FastClickHelper {
    private long lastClickTime;

    public boolean isFastClick(long millisecondsSpan) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < millisecondsSpan) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
