/*
 * Groups two parallel lists of row beans, task rows and detail rows, as plain mutable data with
 * bare getters and setters. Lists and beans pass by reference, so changes made through a returned
 * list show in the wrapper. The task bean stores several references twice, once as a Guid and once
 * as an int auto id, and the detail bean does the same for its parent task. Nothing here keeps
 * such pairs in step or links a detail to its task.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * The repair tasks and their details (getRTaskList), written to R_Task and R_TaskDetail.
 * Each nested bean declares exactly the columns of its table, spelled as CMDBHelper spells them,
 * and nothing else: DaoUtil turns the declared fields into the column names of the insert.
 */
public class RTaskEntityWrapper extends EntityWrapper {

    /**
     * Null until setTaskBeans runs, so a reader must treat null and empty alike or guard for both.
     */
    private List<TaskBeansBean> taskBeans;
    /**
     * Independent of taskBeans; nothing requires one detail per task or any ordering between the
     * two lists.
     */
    private List<DetailBeansBean> detailBeans;

    /**
     * Returns the stored list itself, so edits made through it change the wrapper.
     */
    public List<TaskBeansBean> getTaskBeans() {
        return taskBeans;
    }

    /**
     * Keeps the caller's list reference; passing null clears the field.
     */
    public void setTaskBeans(List<TaskBeansBean> taskBeans) {
        this.taskBeans = taskBeans;
    }

    public List<DetailBeansBean> getDetailBeans() {
        return detailBeans;
    }

    /**
     * Replaces the detail list as a whole; there is no append method.
     */
    public void setDetailBeans(List<DetailBeansBean> detailBeans) {
        this.detailBeans = detailBeans;
    }

    /** One row of R_Task. */
    public static class TaskBeansBean {
        /**
         * Primitive int: an id never set reads as 0, which cannot be told apart from a stored 0.
         */
        private int tskAutoId;
        private String tskCode;
        private String tskGuid;
        private String tskComGuid;
        /**
         * tskMcGuid and tskMcName form the first Guid/name pair; tskMcGuid1/tskMcName1 and
         * tskMcGuid2/tskMcName2 below are further pairs of the same shape, each set separately
         * with no check that a name matches its Guid.
         */
        private String tskMcGuid;
        private String tskMcName;
        private String tskPtyGuid;
        /**
         * tskPtyGuid and tskPtyAutoId are stored separately; setting one leaves the other at null
         * or 0, and nothing here checks that they agree. The Project and Dep Guid/auto-id pairs
         * below behave the same way.
         */
        private int tskPtyAutoId;
        private String tskProjectGuid;
        private int tskProjectAutoId;
        /**
         * tskSource and tskCategory are free Strings; no allowed set of values is enforced here.
         */
        private String tskSource;
        private String tskCategory;
        private String tskLocationName;
        /**
         * tskLocationName, tskAddr and tskDevice are free text, and each may be null on its own.
         */
        private String tskAddr;
        private String tskDevice;
        private String tskDepGuid;
        private int tskDepAutoId;
        private String tskDesc;
        /**
         * tskEmpGuid and tskEmpCnName are a Guid/name pair stored with no cross-check.
         */
        private String tskEmpGuid;
        private String tskEmpCnName;
        /**
         * The reporter's name and phone are stored as given, with no format check on the phone
         * String.
         */
        private String tskRepairUser;
        private String tskRepairPhone;
        /**
         * Start, complete and add times are Strings, so no date parsing or ordering check happens;
         * a complete time earlier than the start time is accepted.
         */
        private String tskStartTime;
        /**
         * tskComplete is an int kept apart from tskCompleteTime; neither setter updates the other.
         */
        private int tskComplete;
        private String tskCompleteTime;
        private String tskAddTime;
        private String tskRemark;
        private String tskMcGuid1;
        private String tskMcName1;
        private String tskMcGuid2;
        private String tskMcName2;
        /**
         * tskCount is held as a String, so any arithmetic must parse it first, and a non-numeric
         * value is stored without error.
         */
        private String tskCount;
        /**
         * tskStandTime, tskIsOrder and tskIsSecondary are ints, so they read 0 when unset; no
         * range such as 0 or 1 is enforced on the two Is fields.
         */
        private int tskStandTime;
        private int tskIsOrder;
        private int tskIsSecondary;
        /**
         * tskOrderNo is text, and no code here ties it to tskIsOrder; either can be set without
         * the other.
         */
        private String tskOrderNo;
        /**
         * Both fees are Strings, so this bean does no rounding, currency handling or numeric
         * validation, and any sum must parse them first.
         */
        private String tskLabourFee;
        private String tskMaterialFee;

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

        public String getTskMcGuid() {
            return tskMcGuid;
        }

        public void setTskMcGuid(String tskMcGuid) {
            this.tskMcGuid = tskMcGuid;
        }

        public String getTskMcName() {
            return tskMcName;
        }

        public void setTskMcName(String tskMcName) {
            this.tskMcName = tskMcName;
        }

        public String getTskPtyGuid() {
            return tskPtyGuid;
        }

        public void setTskPtyGuid(String tskPtyGuid) {
            this.tskPtyGuid = tskPtyGuid;
        }

        public int getTskPtyAutoId() {
            return tskPtyAutoId;
        }

        public void setTskPtyAutoId(int tskPtyAutoId) {
            this.tskPtyAutoId = tskPtyAutoId;
        }

        public String getTskProjectGuid() {
            return tskProjectGuid;
        }

        public void setTskProjectGuid(String tskProjectGuid) {
            this.tskProjectGuid = tskProjectGuid;
        }

        public int getTskProjectAutoId() {
            return tskProjectAutoId;
        }

        public void setTskProjectAutoId(int tskProjectAutoId) {
            this.tskProjectAutoId = tskProjectAutoId;
        }

        public String getTskSource() {
            return tskSource;
        }

        public void setTskSource(String tskSource) {
            this.tskSource = tskSource;
        }

        public String getTskCategory() {
            return tskCategory;
        }

        public void setTskCategory(String tskCategory) {
            this.tskCategory = tskCategory;
        }

        public String getTskLocationName() {
            return tskLocationName;
        }

        public void setTskLocationName(String tskLocationName) {
            this.tskLocationName = tskLocationName;
        }

        public String getTskAddr() {
            return tskAddr;
        }

        public void setTskAddr(String tskAddr) {
            this.tskAddr = tskAddr;
        }

        public String getTskDevice() {
            return tskDevice;
        }

        public void setTskDevice(String tskDevice) {
            this.tskDevice = tskDevice;
        }

        public String getTskDepGuid() {
            return tskDepGuid;
        }

        public void setTskDepGuid(String tskDepGuid) {
            this.tskDepGuid = tskDepGuid;
        }

        public int getTskDepAutoId() {
            return tskDepAutoId;
        }

        public void setTskDepAutoId(int tskDepAutoId) {
            this.tskDepAutoId = tskDepAutoId;
        }

        public String getTskDesc() {
            return tskDesc;
        }

        public void setTskDesc(String tskDesc) {
            this.tskDesc = tskDesc;
        }

        public String getTskEmpGuid() {
            return tskEmpGuid;
        }

        public void setTskEmpGuid(String tskEmpGuid) {
            this.tskEmpGuid = tskEmpGuid;
        }

        public String getTskEmpCnName() {
            return tskEmpCnName;
        }

        public void setTskEmpCnName(String tskEmpCnName) {
            this.tskEmpCnName = tskEmpCnName;
        }

        public String getTskRepairUser() {
            return tskRepairUser;
        }

        public void setTskRepairUser(String tskRepairUser) {
            this.tskRepairUser = tskRepairUser;
        }

        public String getTskRepairPhone() {
            return tskRepairPhone;
        }

        public void setTskRepairPhone(String tskRepairPhone) {
            this.tskRepairPhone = tskRepairPhone;
        }

        public String getTskStartTime() {
            return tskStartTime;
        }

        public void setTskStartTime(String tskStartTime) {
            this.tskStartTime = tskStartTime;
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

        public String getTskAddTime() {
            return tskAddTime;
        }

        public void setTskAddTime(String tskAddTime) {
            this.tskAddTime = tskAddTime;
        }

        public String getTskRemark() {
            return tskRemark;
        }

        public void setTskRemark(String tskRemark) {
            this.tskRemark = tskRemark;
        }

        public String getTskMcGuid1() {
            return tskMcGuid1;
        }

        public void setTskMcGuid1(String tskMcGuid1) {
            this.tskMcGuid1 = tskMcGuid1;
        }

        public String getTskMcName1() {
            return tskMcName1;
        }

        public void setTskMcName1(String tskMcName1) {
            this.tskMcName1 = tskMcName1;
        }

        public String getTskMcGuid2() {
            return tskMcGuid2;
        }

        public void setTskMcGuid2(String tskMcGuid2) {
            this.tskMcGuid2 = tskMcGuid2;
        }

        public String getTskMcName2() {
            return tskMcName2;
        }

        public void setTskMcName2(String tskMcName2) {
            this.tskMcName2 = tskMcName2;
        }

        public String getTskCount() {
            return tskCount;
        }

        public void setTskCount(String tskCount) {
            this.tskCount = tskCount;
        }

        public int getTskStandTime() {
            return tskStandTime;
        }

        public void setTskStandTime(int tskStandTime) {
            this.tskStandTime = tskStandTime;
        }

        public int getTskIsOrder() {
            return tskIsOrder;
        }

        public void setTskIsOrder(int tskIsOrder) {
            this.tskIsOrder = tskIsOrder;
        }

        public int getTskIsSecondary() {
            return tskIsSecondary;
        }

        public void setTskIsSecondary(int tskIsSecondary) {
            this.tskIsSecondary = tskIsSecondary;
        }

        public String getTskOrderNo() {
            return tskOrderNo;
        }

        public void setTskOrderNo(String tskOrderNo) {
            this.tskOrderNo = tskOrderNo;
        }

        public String getTskLabourFee() {
            return tskLabourFee;
        }

        public void setTskLabourFee(String tskLabourFee) {
            this.tskLabourFee = tskLabourFee;
        }

        public String getTskMaterialFee() {
            return tskMaterialFee;
        }

        public void setTskMaterialFee(String tskMaterialFee) {
            this.tskMaterialFee = tskMaterialFee;
        }
    }

    /** One row of R_TaskDetail. */
    public static class DetailBeansBean {
        /**
         * Primitive int, so an unset detail id reads 0.
         */
        private int tskdAutoId;
        private String tskdCode;
        private String tskdGuid;
        /**
         * The parent task is referenced twice, by tskdTskGuid and by tskdTskAutoID below; the two
         * are set separately and never checked against any TaskBeansBean.
         */
        private String tskdTskGuid;
        /**
         * The field ends in a capital ID, unlike the Id used elsewhere; since declared names
         * become column names, its spelling must stay matched to the table's column.
         */
        private int tskdTskAutoID;
        private String tskdDesc;
        /**
         * tskdEmpCnName/tskdEmpGuid and tskdEmpCnName1/tskdEmpGuid1 are two name/Guid pairs set
         * one field at a time; a name is never derived from its Guid.
         */
        private String tskdEmpCnName;
        private String tskdEmpGuid;
        private String tskdEmpCnName1;
        private String tskdEmpGuid1;
        /**
         * tskdParentGuid is a plain String that is not resolved to another detail, so a detail can
         * name a parent absent from detailBeans.
         */
        private String tskdParentGuid;
        private String tskdState;
        /**
         * tskdIstate is an int held next to the String tskdState; nothing keeps the two in
         * agreement.
         */
        private int tskdIstate;
        /**
         * tskdComplete and tskdCompleteTime are independent, as in the task bean.
         */
        private int tskdComplete;
        /**
         * The from-employee Guid and name are stored side by side but set separately.
         */
        private String tskdFromEmpGuid;
        private String tskdFromEmpCnName;
        private String tskdCompleteTime;
        private String tskdAddTime;
        /**
         * The remark may stay null; nothing here checks its length or content.
         */
        private String tskdRemark;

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

        /**
         * The getter and setter carry the same capital ID spelling as the field.
         */
        public int getTskdTskAutoID() {
            return tskdTskAutoID;
        }

        public void setTskdTskAutoID(int tskdTskAutoID) {
            this.tskdTskAutoID = tskdTskAutoID;
        }

        public String getTskdDesc() {
            return tskdDesc;
        }

        public void setTskdDesc(String tskdDesc) {
            this.tskdDesc = tskdDesc;
        }

        public String getTskdEmpCnName() {
            return tskdEmpCnName;
        }

        public void setTskdEmpCnName(String tskdEmpCnName) {
            this.tskdEmpCnName = tskdEmpCnName;
        }

        public String getTskdEmpGuid() {
            return tskdEmpGuid;
        }

        public void setTskdEmpGuid(String tskdEmpGuid) {
            this.tskdEmpGuid = tskdEmpGuid;
        }

        public String getTskdEmpCnName1() {
            return tskdEmpCnName1;
        }

        public void setTskdEmpCnName1(String tskdEmpCnName1) {
            this.tskdEmpCnName1 = tskdEmpCnName1;
        }

        public String getTskdEmpGuid1() {
            return tskdEmpGuid1;
        }

        public void setTskdEmpGuid1(String tskdEmpGuid1) {
            this.tskdEmpGuid1 = tskdEmpGuid1;
        }

        public String getTskdParentGuid() {
            return tskdParentGuid;
        }

        public void setTskdParentGuid(String tskdParentGuid) {
            this.tskdParentGuid = tskdParentGuid;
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

        public String getTskdFromEmpGuid() {
            return tskdFromEmpGuid;
        }

        public void setTskdFromEmpGuid(String tskdFromEmpGuid) {
            this.tskdFromEmpGuid = tskdFromEmpGuid;
        }

        public String getTskdFromEmpCnName() {
            return tskdFromEmpCnName;
        }

        public void setTskdFromEmpCnName(String tskdFromEmpCnName) {
            this.tskdFromEmpCnName = tskdFromEmpCnName;
        }

        public String getTskdCompleteTime() {
            return tskdCompleteTime;
        }

        public void setTskdCompleteTime(String tskdCompleteTime) {
            this.tskdCompleteTime = tskdCompleteTime;
        }

        public String getTskdAddTime() {
            return tskdAddTime;
        }

        public void setTskdAddTime(String tskdAddTime) {
            this.tskdAddTime = tskdAddTime;
        }

        public String getTskdRemark() {
            return tskdRemark;
        }

        public void setTskdRemark(String tskdRemark) {
            this.tskdRemark = tskdRemark;
        }
    }
}
