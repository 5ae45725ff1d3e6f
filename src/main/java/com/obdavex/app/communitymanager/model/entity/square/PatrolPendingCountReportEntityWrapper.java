/*
 * Holds three int counters read and written through getters and setters. totalCount is set on its
 * own and is not derived from checkCount and patrolCount, so a sender that sets only those two
 * leaves it at 0.
 */
package com.obdavex.app.communitymanager.model.entity.square;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

public class PatrolPendingCountReportEntityWrapper extends EntityWrapper {

    private int checkCount;
    private int patrolCount;
    private int totalCount;

    public int getCheckCount() {
        return checkCount;
    }

    public int getPatrolCount() {
        return patrolCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCheckCount(int checkCount) {
        this.checkCount = checkCount;
    }

    public void setPatrolCount(int patrolCount) {
        this.patrolCount = patrolCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
