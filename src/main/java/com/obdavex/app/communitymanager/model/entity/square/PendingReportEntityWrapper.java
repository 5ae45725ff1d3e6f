/*
 * Carries a list of entries, each pairing an int count with a sysCode string; the list is null
 * until setDatas runs.
 */
package com.obdavex.app.communitymanager.model.entity.square;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

import java.util.List;

public class PendingReportEntityWrapper extends EntityWrapper {

    private List<PendingReportEntity> datas;

    public List<PendingReportEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<PendingReportEntity> datas) {
        this.datas = datas;
    }

    /**
     * Entries are kept in list order. No rule makes sysCode values unique, so two entries with the
     * same code stay separate and any totalling is left to the caller.
     */
    public static class PendingReportEntity {

        private int count;
        private String sysCode;

        public int getCount() {
            return count;
        }

        public String getSysCode() {
            return sysCode;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setSysCode(String sysCode) {
            this.sysCode = sysCode;
        }
    }
}
