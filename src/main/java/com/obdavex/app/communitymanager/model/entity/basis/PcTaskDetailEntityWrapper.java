/*
 * Holds a task's detail records and file records as two independent lists of nested beans, filled
 * by setters and read back unchanged by getters. Both nested beans carry extra bGuid and
 * buildingGuid strings. Nothing is validated, copied or derived. Lists and strings start null,
 * ints start 0, and each setter simply overwrites its field.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

public class PcTaskDetailEntityWrapper extends EntityWrapper {


    /**
     * Null until set. No size or order relation with taskFileBeans is kept here.
     */
    private List<TaskDetailBeansBean> taskDetailBeans;
    private List<TaskFileBeansBean> taskFileBeans;

    /**
     * Returns the stored list, not a copy, so callers share and can mutate it.
     */
    public List<TaskDetailBeansBean> getTaskDetailBeans() {
        return taskDetailBeans;
    }

    public List<TaskFileBeansBean> getTaskFileBeans() {
        return taskFileBeans;
    }

    public void setTaskDetailBeans(List<TaskDetailBeansBean> taskDetailBeans) {
        this.taskDetailBeans = taskDetailBeans;
    }

    /**
     * Stores the given reference directly; passing null leaves the getter returning null.
     */
    public void setTaskFileBeans(List<TaskFileBeansBean> taskFileBeans) {
        this.taskFileBeans = taskFileBeans;
    }

    /**
     * Static nested bean with eleven string and int fields, and no equals or hashCode override.
     * Its simple name also appears in other wrappers, so distinguish them by their outer class.
     */
    public static class TaskFileBeansBean {

        private String FAddTime;
        private String FAddress;
        private int FAutoId;
        private String FExtension;
        private String FFileName;
        private String FGroupGuid;
        private String FGuid;
        private String FPath;
        private String FUrl;
        /**
         * bGuid and buildingGuid are separate strings, and nothing keeps them equal or ties them
         * to FGroupGuid.
         */
        private String bGuid;
        private String buildingGuid;

        /**
         * The getter name yields property name BGuid, because the first two letters are capitals,
         * while the field is bGuid. Field-based and accessor-based mapping therefore use different
         * keys.
         */
        public String getBGuid() {
            return bGuid;
        }

        public String getBuildingGuid() {
            return buildingGuid;
        }

        public String getFAddTime() {
            return FAddTime;
        }

        public String getFAddress() {
            return FAddress;
        }

        public int getFAutoId() {
            return FAutoId;
        }

        public String getFExtension() {
            return FExtension;
        }

        public String getFFileName() {
            return FFileName;
        }

        public String getFGroupGuid() {
            return FGroupGuid;
        }

        public String getFGuid() {
            return FGuid;
        }

        public String getFPath() {
            return FPath;
        }

        public String getFUrl() {
            return FUrl;
        }

        /**
         * Writes the lowercase field bGuid, null included.
         */
        public void setBGuid(String bGuid) {
            this.bGuid = bGuid;
        }

        public void setBuildingGuid(String buildingGuid) {
            this.buildingGuid = buildingGuid;
        }

        public void setFAddTime(String FAddTime) {
            this.FAddTime = FAddTime;
        }

        public void setFAddress(String FAddress) {
            this.FAddress = FAddress;
        }

        /**
         * The only int in this bean; 0 is both the default and a valid value.
         */
        public void setFAutoId(int FAutoId) {
            this.FAutoId = FAutoId;
        }

        public void setFExtension(String FExtension) {
            this.FExtension = FExtension;
        }

        public void setFFileName(String FFileName) {
            this.FFileName = FFileName;
        }

        public void setFGroupGuid(String FGroupGuid) {
            this.FGroupGuid = FGroupGuid;
        }

        public void setFGuid(String FGuid) {
            this.FGuid = FGuid;
        }

        public void setFPath(String FPath) {
            this.FPath = FPath;
        }

        public void setFUrl(String FUrl) {
            this.FUrl = FUrl;
        }
    }

    /**
     * Twenty fields, four of them ints. tBuildGuid, bGuid and buildingGuid are three unrelated
     * strings as far as this class goes.
     */
    public static class TaskDetailBeansBean {

        private String tBuildGuid;
        private String tUnitGuid;
        private String tdAddEmpGuid;
        private String tdAddEmpName;
        private String tdAddTime;
        private int tdAutoId;
        private String tdCode;
        private String tdCompleteTime;
        private String tdGuid;
        private int tdIComplete;
        private int tdIState;
        private int tdIstateResult;
        private String tdRemark;
        private String tdState;
        private String tdTGuid;
        private String tdWorkEmpGuid;
        private String tdWorkEmpName;
        private String tdWorkTime;
        /**
         * Set independently of tBuildGuid; a record may hold any mix of the three.
         */
        private String bGuid;
        private String buildingGuid;

        /**
         * Same naming split as in the file bean: accessor-derived name BGuid, field bGuid.
         */
        public String getBGuid() {
            return bGuid;
        }

        public String getBuildingGuid() {
            return buildingGuid;
        }

        public String getTBuildGuid() {
            return tBuildGuid;
        }

        public String getTUnitGuid() {
            return tUnitGuid;
        }

        public String getTdAddEmpGuid() {
            return tdAddEmpGuid;
        }

        public String getTdAddEmpName() {
            return tdAddEmpName;
        }

        public String getTdAddTime() {
            return tdAddTime;
        }

        public int getTdAutoId() {
            return tdAutoId;
        }

        public String getTdCode() {
            return tdCode;
        }

        public String getTdCompleteTime() {
            return tdCompleteTime;
        }

        public String getTdGuid() {
            return tdGuid;
        }

        /**
         * Returns 0 when never set, indistinguishable from an explicit 0.
         */
        public int getTdIComplete() {
            return tdIComplete;
        }

        public int getTdIState() {
            return tdIState;
        }

        public int getTdIstateResult() {
            return tdIstateResult;
        }

        public String getTdRemark() {
            return tdRemark;
        }

        public String getTdState() {
            return tdState;
        }

        public String getTdTGuid() {
            return tdTGuid;
        }

        public String getTdWorkEmpGuid() {
            return tdWorkEmpGuid;
        }

        public String getTdWorkEmpName() {
            return tdWorkEmpName;
        }

        public String getTdWorkTime() {
            return tdWorkTime;
        }

        /**
         * Overwrites bGuid only; buildingGuid and tBuildGuid are untouched.
         */
        public void setBGuid(String bGuid) {
            this.bGuid = bGuid;
        }

        public void setBuildingGuid(String buildingGuid) {
            this.buildingGuid = buildingGuid;
        }

        /**
         * The parameter is spelled TBuildGuid, so it does not shadow the field tBuildGuid.
         */
        public void setTBuildGuid(String TBuildGuid) {
            this.tBuildGuid = TBuildGuid;
        }

        public void setTUnitGuid(String TUnitGuid) {
            this.tUnitGuid = TUnitGuid;
        }

        public void setTdAddEmpGuid(String tdAddEmpGuid) {
            this.tdAddEmpGuid = tdAddEmpGuid;
        }

        public void setTdAddEmpName(String tdAddEmpName) {
            this.tdAddEmpName = tdAddEmpName;
        }

        public void setTdAddTime(String tdAddTime) {
            this.tdAddTime = tdAddTime;
        }

        public void setTdAutoId(int tdAutoId) {
            this.tdAutoId = tdAutoId;
        }

        public void setTdCode(String tdCode) {
            this.tdCode = tdCode;
        }

        public void setTdCompleteTime(String tdCompleteTime) {
            this.tdCompleteTime = tdCompleteTime;
        }

        public void setTdGuid(String tdGuid) {
            this.tdGuid = tdGuid;
        }

        public void setTdIComplete(int tdIComplete) {
            this.tdIComplete = tdIComplete;
        }

        public void setTdIState(int tdIState) {
            this.tdIState = tdIState;
        }

        /**
         * Any int is stored; tdIState and tdIComplete do not change with it.
         */
        public void setTdIstateResult(int tdIstateResult) {
            this.tdIstateResult = tdIstateResult;
        }

        public void setTdRemark(String tdRemark) {
            this.tdRemark = tdRemark;
        }

        public void setTdState(String tdState) {
            this.tdState = tdState;
        }

        public void setTdTGuid(String tdTGuid) {
            this.tdTGuid = tdTGuid;
        }

        public void setTdWorkEmpGuid(String tdWorkEmpGuid) {
            this.tdWorkEmpGuid = tdWorkEmpGuid;
        }

        public void setTdWorkEmpName(String tdWorkEmpName) {
            this.tdWorkEmpName = tdWorkEmpName;
        }

        /**
         * Last setter. Like the rest, it can run in any order, since no field depends on another.
         */
        public void setTdWorkTime(String tdWorkTime) {
            this.tdWorkTime = tdWorkTime;
        }
    }
}
