/*
 * Groups two parallel lists of row beans, task rows and detail rows, that travel together as one
 * result. Every method is a bare getter or setter: lists and beans pass by reference, so edits
 * made through a returned list show in the wrapper and in whoever else holds that list. The two
 * lists are filled and read independently, and nothing here links a detail to its task or needs
 * one list set before the other.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * The employee's complaint tasks and their details (getMyQTaskList), written to Q_Task and Q_TaskDetail.
 * Each nested bean declares exactly the columns of its table, spelled as CMDBHelper spells them,
 * and nothing else: DaoUtil turns the declared fields into the column names of the insert.
 */
public class MyQTaskEntityWrapper extends EntityWrapper {

    /**
     * Null until setQTasks is called, since no empty list is created by default, so a reader must
     * guard for null as well as for an empty list.
     */
    private List<QTasksBean> qTasks;
    /**
     * Kept apart from qTasks rather than nested under each task; its size need not match qTasks
     * and nothing here orders one list against the other.
     */
    private List<DetailsBean> details;

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result alters what
     * the wrapper holds.
     */
    public List<QTasksBean> getQTasks() {
        return qTasks;
    }

    /**
     * Stores the given reference as is; null is accepted, and the list stays shared with the
     * caller that passed it.
     */
    public void setQTasks(List<QTasksBean> qTasks) {
        this.qTasks = qTasks;
    }

    /**
     * Like getQTasks, hands back the live list, or null if never set.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Replaces the whole detail list at once; there is no append method, so callers build the list
     * before setting it.
     */
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /** One row of Q_Task. */
    public static class QTasksBean {
        /**
         * Primitive int, so a bean whose id was never set reads 0 rather than null, and a missing
         * value cannot be told apart from a real 0.
         */
        private int tskAutoId;
        private String tskCode;
        /**
         * All String fields start as null; nothing in this bean trims, validates or fills them.
         */
        private String tskGuid;
        private String tskComGuid;
        private String tskComName;
        /**
         * Each level from company down to floor is stored as a Guid plus a name; every field is
         * set on its own and nothing checks that a name belongs to its Guid.
         */
        private String tskAreaGuid;
        private String tskAreaName;
        private String tskProjectGuid;
        private String tskProjectName;
        private String tskBuildingGuid;
        private String tskBuildingName;
        private String tskFloorGuid;
        private String tskFloorName;
        private String tskDepGuid;
        private String tskDepName;
        /**
         * tskPeGuid and tskPeName are another Guid/name pair of the same shape, so setting one
         * never updates the other.
         */
        private String tskPeGuid;
        private String tskPeName;
        private String tskEmpGuid;
        private String tskEmpName;
        /**
         * tskType is free text here; no set of allowed values is checked.
         */
        private String tskType;
        /**
         * tskIstate is an int kept beside the String tskState; the two are set independently and
         * nothing here keeps them consistent.
         */
        private int tskIstate;
        private String tskState;
        /**
         * tskComplete is an int and tskCompleteTime a String; setting one neither sets nor clears
         * the other.
         */
        private int tskComplete;
        /**
         * Times such as this and tskAddTime are held as Strings, so no date parsing or format
         * check happens in this bean.
         */
        private String tskCompleteTime;
        private String tskStGuid;
        private String tskAddTime;

        public int getTskAutoId() {
            return tskAutoId;
        }

        public void setTskAutoId(int tskAutoId) {
            this.tskAutoId = tskAutoId;
        }

        public String getTskCode() {
            return tskCode;
        }

        public void setTskCode(String tskCode) {
            this.tskCode = tskCode;
        }

        public String getTskGuid() {
            return tskGuid;
        }

        public void setTskGuid(String tskGuid) {
            this.tskGuid = tskGuid;
        }

        public String getTskComGuid() {
            return tskComGuid;
        }

        public void setTskComGuid(String tskComGuid) {
            this.tskComGuid = tskComGuid;
        }

        public String getTskComName() {
            return tskComName;
        }

        public void setTskComName(String tskComName) {
            this.tskComName = tskComName;
        }

        public String getTskAreaGuid() {
            return tskAreaGuid;
        }

        public void setTskAreaGuid(String tskAreaGuid) {
            this.tskAreaGuid = tskAreaGuid;
        }

        public String getTskAreaName() {
            return tskAreaName;
        }

        public void setTskAreaName(String tskAreaName) {
            this.tskAreaName = tskAreaName;
        }

        public String getTskProjectGuid() {
            return tskProjectGuid;
        }

        public void setTskProjectGuid(String tskProjectGuid) {
            this.tskProjectGuid = tskProjectGuid;
        }

        public String getTskProjectName() {
            return tskProjectName;
        }

        public void setTskProjectName(String tskProjectName) {
            this.tskProjectName = tskProjectName;
        }

        public String getTskBuildingGuid() {
            return tskBuildingGuid;
        }

        public void setTskBuildingGuid(String tskBuildingGuid) {
            this.tskBuildingGuid = tskBuildingGuid;
        }

        public String getTskBuildingName() {
            return tskBuildingName;
        }

        public void setTskBuildingName(String tskBuildingName) {
            this.tskBuildingName = tskBuildingName;
        }

        public String getTskFloorGuid() {
            return tskFloorGuid;
        }

        public void setTskFloorGuid(String tskFloorGuid) {
            this.tskFloorGuid = tskFloorGuid;
        }

        public String getTskFloorName() {
            return tskFloorName;
        }

        public void setTskFloorName(String tskFloorName) {
            this.tskFloorName = tskFloorName;
        }

        public String getTskDepGuid() {
            return tskDepGuid;
        }

        public void setTskDepGuid(String tskDepGuid) {
            this.tskDepGuid = tskDepGuid;
        }

        public String getTskDepName() {
            return tskDepName;
        }

        public void setTskDepName(String tskDepName) {
            this.tskDepName = tskDepName;
        }

        public String getTskPeGuid() {
            return tskPeGuid;
        }

        public void setTskPeGuid(String tskPeGuid) {
            this.tskPeGuid = tskPeGuid;
        }

        public String getTskPeName() {
            return tskPeName;
        }

        public void setTskPeName(String tskPeName) {
            this.tskPeName = tskPeName;
        }

        public String getTskEmpGuid() {
            return tskEmpGuid;
        }

        public void setTskEmpGuid(String tskEmpGuid) {
            this.tskEmpGuid = tskEmpGuid;
        }

        public String getTskEmpName() {
            return tskEmpName;
        }

        public void setTskEmpName(String tskEmpName) {
            this.tskEmpName = tskEmpName;
        }

        public String getTskType() {
            return tskType;
        }

        public void setTskType(String tskType) {
            this.tskType = tskType;
        }

        public int getTskIstate() {
            return tskIstate;
        }

        public void setTskIstate(int tskIstate) {
            this.tskIstate = tskIstate;
        }

        public String getTskState() {
            return tskState;
        }

        public void setTskState(String tskState) {
            this.tskState = tskState;
        }

        public int getTskComplete() {
            return tskComplete;
        }

        public void setTskComplete(int tskComplete) {
            this.tskComplete = tskComplete;
        }

        public String getTskCompleteTime() {
            return tskCompleteTime;
        }

        public void setTskCompleteTime(String tskCompleteTime) {
            this.tskCompleteTime = tskCompleteTime;
        }

        public String getTskStGuid() {
            return tskStGuid;
        }

        public void setTskStGuid(String tskStGuid) {
            this.tskStGuid = tskStGuid;
        }

        public String getTskAddTime() {
            return tskAddTime;
        }

        public void setTskAddTime(String tskAddTime) {
            this.tskAddTime = tskAddTime;
        }
    }

    /** One row of Q_TaskDetail. */
    public static class DetailsBean {
        /**
         * Primitive int like tskAutoId in the task bean, so an unset id reads 0.
         */
        private int tskdAutoId;
        private String tskdCode;
        private String tskdGuid;
        /**
         * tskdTskGuid and tskdParentGuid are plain Strings that are never resolved to a task or
         * detail object, so a detail can be built before its task or without one.
         */
        private String tskdTskGuid;
        private String tskdParentGuid;
        private String tskdEmpName;
        private String tskdEmpGuid;
        /**
         * tskdPeiGuid and tskdPeiTitle are stored independently; the title is not looked up from
         * the Guid.
         */
        private String tskdPeiGuid;
        private String tskdPeiTitle;
        /**
         * As in the task bean, the String state and the int tskdIstate are independent fields with
         * no consistency check.
         */
        private String tskdState;
        private int tskdIstate;
        private int tskdComplete;
        private String tskdCompleteTime;
        /**
         * The remark may stay null; no length or content check is applied here.
         */
        private String tskdRemark;
        private String tskdFromEmpGuid;
        /**
         * Spelled with Form, unlike the From in tskdFromEmpGuid above; since declared field names
         * become column names, renaming either field changes which column its value goes to.
         */
        private String tskdFormEmpName;
        private String tskdAddTime;

        public int getTskdAutoId() {
            return tskdAutoId;
        }

        public void setTskdAutoId(int tskdAutoId) {
            this.tskdAutoId = tskdAutoId;
        }

        public String getTskdCode() {
            return tskdCode;
        }

        public void setTskdCode(String tskdCode) {
            this.tskdCode = tskdCode;
        }

        public String getTskdGuid() {
            return tskdGuid;
        }

        public void setTskdGuid(String tskdGuid) {
            this.tskdGuid = tskdGuid;
        }

        public String getTskdTskGuid() {
            return tskdTskGuid;
        }

        public void setTskdTskGuid(String tskdTskGuid) {
            this.tskdTskGuid = tskdTskGuid;
        }

        public String getTskdParentGuid() {
            return tskdParentGuid;
        }

        public void setTskdParentGuid(String tskdParentGuid) {
            this.tskdParentGuid = tskdParentGuid;
        }

        public String getTskdEmpName() {
            return tskdEmpName;
        }

        public void setTskdEmpName(String tskdEmpName) {
            this.tskdEmpName = tskdEmpName;
        }

        public String getTskdEmpGuid() {
            return tskdEmpGuid;
        }

        public void setTskdEmpGuid(String tskdEmpGuid) {
            this.tskdEmpGuid = tskdEmpGuid;
        }

        public String getTskdPeiGuid() {
            return tskdPeiGuid;
        }

        public void setTskdPeiGuid(String tskdPeiGuid) {
            this.tskdPeiGuid = tskdPeiGuid;
        }

        public String getTskdPeiTitle() {
            return tskdPeiTitle;
        }

        public void setTskdPeiTitle(String tskdPeiTitle) {
            this.tskdPeiTitle = tskdPeiTitle;
        }

        public String getTskdState() {
            return tskdState;
        }

        public void setTskdState(String tskdState) {
            this.tskdState = tskdState;
        }

        public int getTskdIstate() {
            return tskdIstate;
        }

        public void setTskdIstate(int tskdIstate) {
            this.tskdIstate = tskdIstate;
        }

        public int getTskdComplete() {
            return tskdComplete;
        }

        public void setTskdComplete(int tskdComplete) {
            this.tskdComplete = tskdComplete;
        }

        public String getTskdCompleteTime() {
            return tskdCompleteTime;
        }

        public void setTskdCompleteTime(String tskdCompleteTime) {
            this.tskdCompleteTime = tskdCompleteTime;
        }

        public String getTskdRemark() {
            return tskdRemark;
        }

        public void setTskdRemark(String tskdRemark) {
            this.tskdRemark = tskdRemark;
        }

        public String getTskdFromEmpGuid() {
            return tskdFromEmpGuid;
        }

        public void setTskdFromEmpGuid(String tskdFromEmpGuid) {
            this.tskdFromEmpGuid = tskdFromEmpGuid;
        }

        public String getTskdFormEmpName() {
            return tskdFormEmpName;
        }

        public void setTskdFormEmpName(String tskdFormEmpName) {
            this.tskdFormEmpName = tskdFormEmpName;
        }

        public String getTskdAddTime() {
            return tskdAddTime;
        }

        public void setTskdAddTime(String tskdAddTime) {
            this.tskdAddTime = tskdAddTime;
        }
    }
}
