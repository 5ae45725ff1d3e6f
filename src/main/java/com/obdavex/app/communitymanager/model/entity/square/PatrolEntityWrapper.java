/*
 * Carries a list of report rows, each holding two int counts and two name strings. Both the
 * wrapper and the row class implement Serializable, so an instance can travel in an Intent or
 * Bundle as a Serializable extra.
 */
package com.obdavex.app.communitymanager.model.entity.square;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class PatrolEntityWrapper extends EntityWrapper implements Serializable {

    /**
     * Null until setReportBeans is called. For serialization to succeed, the list object itself
     * must also be serializable, as ArrayList is.
     */
    private List<ReportBeansBean> reportBeans;

    public List<ReportBeansBean> getReportBeans() {
        return reportBeans;
    }

    public void setReportBeans(List<ReportBeansBean> reportBeans) {
        this.reportBeans = reportBeans;
    }

    public static class ReportBeansBean implements Serializable{

        /**
         * allCount and toReceiveCount are independent ints that default to 0; nothing keeps
         * toReceiveCount at or below allCount.
         */
        private int allCount;
        private String depName;
        private String pName;
        private int toReceiveCount;

        public int getAllCount() {
            return allCount;
        }

        public String getDepName() {
            return depName;
        }

        public String getPName() {
            return pName;
        }

        public int getToReceiveCount() {
            return toReceiveCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }

        public void setToReceiveCount(int toReceiveCount) {
            this.toReceiveCount = toReceiveCount;
        }
    }
}
