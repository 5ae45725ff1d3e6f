/*
 * Holds three nested groups of totals, each reached through a getter and setter pair on the
 * wrapper. Each group stays null until its setter runs. CusTotalBeanBean and RTaskTotalBeanBean
 * carry the same four fields but are separate types with no common parent, so one cannot be
 * assigned where the other is expected. Counts are plain ints and every rate or time is kept as an
 * unparsed String. Nothing here computes, validates or links these values.
 */
package com.obdavex.app.communitymanager.model.entity.personaldata;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

public class PersonalDataEntityWrapper extends EntityWrapper {

    /**
     * Null until setCusTotalBean is called, so callers reading its fields must check it first; the
     * same holds for the other two groups.
     */
    private CusTotalBeanBean cusTotalBean;
    private QTaskTotalBeanBean qTaskTotalBean;
    private RTaskTotalBeanBean rTaskTotalBean;

    public CusTotalBeanBean getCusTotalBean() {
        return cusTotalBean;
    }

    public QTaskTotalBeanBean getQTaskTotalBean() {
        return qTaskTotalBean;
    }

    public RTaskTotalBeanBean getRTaskTotalBean() {
        return rTaskTotalBean;
    }

    public void setCusTotalBean(CusTotalBeanBean cusTotalBean) {
        this.cusTotalBean = cusTotalBean;
    }

    public void setQTaskTotalBean(QTaskTotalBeanBean qTaskTotalBean) {
        this.qTaskTotalBean = qTaskTotalBean;
    }

    public void setRTaskTotalBean(RTaskTotalBeanBean rTaskTotalBean) {
        this.rTaskTotalBean = rTaskTotalBean;
    }

    /**
     * The int counts default to 0, so a count that was never set reads the same as a real zero.
     * Nothing checks that finishCount stays at or below receiveCount.
     */
    public static class CusTotalBeanBean {

        private int finishCount;
        private int receiveCount;
        /**
         * Kept exactly as set and may be null; any numeric comparison needs the caller to parse it
         * first.
         */
        private String satisfactionRate;
        private String workTime;

        public int getFinishCount() {
            return finishCount;
        }

        public int getReceiveCount() {
            return receiveCount;
        }

        public String getSatisfactionRate() {
            return satisfactionRate;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setReceiveCount(int receiveCount) {
            this.receiveCount = receiveCount;
        }

        public void setSatisfactionRate(String satisfactionRate) {
            this.satisfactionRate = satisfactionRate;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }
    }

    /**
     * Holds only String rates, each null until set; the class does no parsing or range checks, so
     * any text given to a setter is returned unchanged.
     */
    public static class QTaskTotalBeanBean {

        private String finishRate;
        private String problemRate;
        private String rectificationRate;

        public String getFinishRate() {
            return finishRate;
        }

        public String getProblemRate() {
            return problemRate;
        }

        public String getRectificationRate() {
            return rectificationRate;
        }

        public void setFinishRate(String finishRate) {
            this.finishRate = finishRate;
        }

        public void setProblemRate(String problemRate) {
            this.problemRate = problemRate;
        }

        public void setRectificationRate(String rectificationRate) {
            this.rectificationRate = rectificationRate;
        }
    }

    /**
     * Matches CusTotalBeanBean field for field, yet is a distinct type, so moving data between the
     * two means copying each field.
     */
    public static class RTaskTotalBeanBean {

        private int finishCount;
        private int receiveCount;
        private String satisfactionRate;
        private String workTime;

        public int getFinishCount() {
            return finishCount;
        }

        public int getReceiveCount() {
            return receiveCount;
        }

        public String getSatisfactionRate() {
            return satisfactionRate;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setReceiveCount(int receiveCount) {
            this.receiveCount = receiveCount;

        }

        public void setSatisfactionRate(String satisfactionRate) {
            this.satisfactionRate = satisfactionRate;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }
    }
}
