/*
 * Adds a single count to EntityWrapper's fields. A count that is never set reads as 0.
 */
package com.obdavex.app.communitymanager.model.entity.message;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

/**
 * The number of unread messages.
 */
public class MessageCountEntityWrapper extends EntityWrapper {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
