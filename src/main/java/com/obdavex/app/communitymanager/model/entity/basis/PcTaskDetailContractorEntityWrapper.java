/*
 * Holds two independent lists for one task: detail records and file records, each in its own
 * nested bean. Values go in through setters and come back unchanged through getters, with no
 * checks or conversion. The lists start null, string fields null and int fields 0. The nested
 * types reuse simple names found in other wrappers, so code using more than one needs qualified
 * names.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

public class PcTaskDetailContractorEntityWrapper extends EntityWrapper{

    /**
     * No link between the two lists is enforced here; they may differ in size or order, and either
     * may be null while the other is set.
     */
    private List<TaskDetailBeansBean> taskDetailBeans;
    private List<TaskFileBeansBean> taskFileBeans;

    public List<TaskDetailBeansBean> getTaskDetailBeans() {
        return taskDetailBeans;
    }

    /**
     * Hands back the stored list itself, so changes through it alter this wrapper's state.
     */
    public List<TaskFileBeansBean> getTaskFileBeans() {
        return taskFileBeans;
    }

    public void setTaskDetailBeans(List<TaskDetailBeansBean> taskDetailBeans) {
        this.taskDetailBeans = taskDetailBeans;
    }

    /**
     * Keeps the reference given, null included, without copying.
     */
    public void setTaskFileBeans(List<TaskFileBeansBean> taskFileBeans) {
        this.taskFileBeans = taskFileBeans;
    }

    /**
     * Static nested bean with no outer reference and no equals override, so identity decides
     * equality.
     */
    public static class TaskFileBeansBean {

        private String FAddTime;
        private String FAddress;
        /**
         * The only int here, so an unset value reads as 0.
         */
        private int FAutoId;
        /**
         * Kept apart from FFileName; nothing checks that the two agree.
         */
        private String FExtension;
        private String FFileName;
        private String FGroupGuid;
        private String FGuid;
        /**
         * FPath and FUrl are independent strings, and nothing derives one from the other.
         */
        private String FPath;
        private String FUrl;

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

        public void setFAddTime(String FAddTime) {
            this.FAddTime = FAddTime;
        }

        public void setFAddress(String FAddress) {
            this.FAddress = FAddress;
        }

        /**
         * Any int is accepted, including 0 and negatives.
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
     * Has four int fields that default to 0: tdAutoId, tdIComplete, tdIState and tdIstateResult.
     * The remaining fields are strings that default to null.
     */
    public static class TaskDetailBeansBean {

        /**
         * Field names start lowercase while accessors use getTBuildGuid and getTUnitGuid. The
         * JavaBeans property name is then TBuildGuid, because the first two letters are capitals,
         * while the field is tBuildGuid. A mapper reading fields and one reading accessors see
         * different keys for these two values.
         */
        private String tBuildGuid;
        private String tUnitGuid;
        private String tdAddEmpGuid;
        private String tdAddEmpName;
        private String tdAddTime;
        private int tdAutoId;
        private String tdCode;
        private String tdCompleteTime;
        private String tdGuid;
        /**
         * tdIComplete, tdIState and tdIstateResult are stored separately and never cross-checked.
         */
        private int tdIComplete;
        private int tdIState;
        private int tdIstateResult;
        private String tdRemark;
        /**
         * String state kept beside the int tdIState; setting one does not update the other.
         */
        private String tdState;
        /**
         * Plain string with no lookup or validation done here.
         */
        private String tdTGuid;
        private String tdWorkEmpGuid;
        private String tdWorkEmpName;
        private String tdWorkTime;

        /**
         * Reads the lowercase field tBuildGuid despite the capitalised accessor name.
         */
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
         * The parameter is spelled TBuildGuid, unlike the field, so the assignment targets the
         * field tBuildGuid with no shadowing.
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
         * Overwrites with any int; no range is enforced.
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
         * Last setter. Stores null as given, and call order between setters does not matter.
         */
        public void setTdWorkTime(String tdWorkTime) {
            this.tdWorkTime = tdWorkTime;
        }
    }
}
