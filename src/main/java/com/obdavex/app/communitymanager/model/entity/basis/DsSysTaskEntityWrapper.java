/*
 * Holds two independent lists of task records, one of PtasksBean and one of StasksBean, as a plain
 * data carrier on top of EntityWrapper. Both nested beans are mutable property holders with a
 * getter and a setter per field and no logic, so whatever fills them decides every value.
 * StasksBean repeats all of PtasksBean's fields and adds tskPedOneGuid, tskPedTwoGuid and
 * tskTskmGuid, yet the two share no supertype, so code that handles both kinds must be written
 * twice. Nothing here validates, copies or supplies defaults beyond Java's own: lists and strings
 * start null and ints start at 0.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

public class DsSysTaskEntityWrapper extends EntityWrapper {
    /**
     * Null until setPtasks runs; readers must check for null before iterating, since no empty list
     * is created here.
     */
    private List<PtasksBean> ptasks;
    /**
     * Kept separate from ptasks with no link between them; nothing requires an entry in one list
     * to have a counterpart in the other, and either may be null while the other is filled.
     */
    private List<StasksBean> stasks;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * what later callers of getPtasks see.
     */
    public List<PtasksBean> getPtasks() {
        return ptasks;
    }

    /**
     * Works like getPtasks: the caller receives the live list held in stasks, or null if setStasks
     * was never called.
     */
    public List<StasksBean> getStasks() {
        return stasks;
    }

    /**
     * Stores the reference as passed, so later changes the caller makes to that list show up here;
     * passing null clears the field.
     */
    public void setPtasks(List<PtasksBean> ptasks) {
        this.ptasks = ptasks;
    }

    /**
     * Replaces the previous stasks reference without merging, so calling it twice keeps only the
     * second list.
     */
    public void setStasks(List<StasksBean> stasks) {
        this.stasks = stasks;
    }

    /**
     * One task record in the ptasks list. Fields follow case-sensitive alphabetical order, so
     * tskPeRepairCycleHour sorts ahead of tskPedGuid because uppercase 'R' comes before lowercase
     * 'd'. Keeping that order lets this field list be lined up against StasksBean's line by line.
     */
    public static class PtasksBean {
        /**
         * Every time-like field in this bean, such as tskAddTime, tskStartTime and tskEndTime, is
         * a raw String. No parsing or format check happens, so ordering two values compares
         * characters, not instants.
         */
        private String tskAddTime;
        /**
         * A primitive int, so an unset value reads as 0 and cannot be told apart from a real 0.
         */
        private int tskAutoId;
        private String tskCode;
        private String tskComGuid;
        private String tskComName;
        /**
         * Also an int with default 0; the bean gives no meaning to particular values and accepts
         * any int, including negatives.
         */
        private int tskComplete;
        private String tskCompleteTime;
        /**
         * tskDeviceNo and tskDeviceNumber are separate fields; setting one leaves the other
         * unchanged.
         */
        private String tskDeviceNo;
        private String tskDeviceNumber;
        private String tskEmpGuid;
        private String tskEndTime;
        private String tskGuid;
        /**
         * Stored as an int rather than a boolean, so values other than 0 and 1 are accepted
         * unchanged.
         */
        private int tskIsProblem;
        private String tskLocation;
        private String tskModTime;
        private String tskPeDoCycle;
        /**
         * Whole numbers only; a fractional value cannot be held here, and no unit conversion is
         * applied on read or write.
         */
        private int tskPeRepairCycleHour;
        /**
         * tskPedGuid is independent of tskPedOne, tskPedTwo and tskPedThree; this bean keeps no
         * rule tying them together.
         */
        private String tskPedGuid;
        private String tskPedName;
        private String tskPedOne;
        private String tskPedThree;
        private String tskPedTwo;
        private String tskProjectGuid;
        private String tskProjectName;
        private String tskPtyGuid;
        private String tskPtyType;
        private String tskRemark;
        private String tskStartTime;
        /**
         * Defaults to 0 like the other int fields; nothing here compares or advances it.
         */
        private int tskVersion;

        /**
         * Each getter returns its field directly with no fallback, so an unset String comes back
         * as null.
         */
        public String getTskAddTime() {
            return tskAddTime;
        }

        public int getTskAutoId() {
            return tskAutoId;
        }

        public String getTskCode() {
            return tskCode;
        }

        public String getTskComGuid() {
            return tskComGuid;
        }

        public String getTskComName() {
            return tskComName;
        }

        public int getTskComplete() {
            return tskComplete;
        }

        public String getTskCompleteTime() {
            return tskCompleteTime;
        }

        public String getTskDeviceNo() {
            return tskDeviceNo;
        }

        public String getTskDeviceNumber() {
            return tskDeviceNumber;
        }

        public String getTskEmpGuid() {
            return tskEmpGuid;
        }

        public String getTskEndTime() {
            return tskEndTime;
        }

        public String getTskGuid() {
            return tskGuid;
        }

        public int getTskIsProblem() {
            return tskIsProblem;
        }

        public String getTskLocation() {
            return tskLocation;
        }

        public String getTskModTime() {
            return tskModTime;
        }

        public String getTskPeDoCycle() {
            return tskPeDoCycle;
        }

        public int getTskPeRepairCycleHour() {
            return tskPeRepairCycleHour;
        }

        public String getTskPedGuid() {
            return tskPedGuid;
        }

        public String getTskPedName() {
            return tskPedName;
        }

        public String getTskPedOne() {
            return tskPedOne;
        }

        public String getTskPedThree() {
            return tskPedThree;
        }

        public String getTskPedTwo() {
            return tskPedTwo;
        }

        public String getTskProjectGuid() {
            return tskProjectGuid;
        }

        public String getTskProjectName() {
            return tskProjectName;
        }

        public String getTskPtyGuid() {
            return tskPtyGuid;
        }

        public String getTskPtyType() {
            return tskPtyType;
        }

        public String getTskRemark() {
            return tskRemark;
        }

        public String getTskStartTime() {
            return tskStartTime;
        }

        public int getTskVersion() {
            return tskVersion;
        }

        /**
         * Each setter assigns its argument with no trimming, null check or range check, so an
         * empty string or null is stored exactly as given.
         */
        public void setTskAddTime(String tskAddTime) {
            this.tskAddTime = tskAddTime;
        }

        public void setTskAutoId(int tskAutoId) {
            this.tskAutoId = tskAutoId;
        }

        public void setTskCode(String tskCode) {
            this.tskCode = tskCode;
        }

        public void setTskComGuid(String tskComGuid) {
            this.tskComGuid = tskComGuid;
        }

        public void setTskComName(String tskComName) {
            this.tskComName = tskComName;
        }

        public void setTskComplete(int tskComplete) {
            this.tskComplete = tskComplete;
        }

        public void setTskCompleteTime(String tskCompleteTime) {
            this.tskCompleteTime = tskCompleteTime;
        }

        public void setTskDeviceNo(String tskDeviceNo) {
            this.tskDeviceNo = tskDeviceNo;
        }

        public void setTskDeviceNumber(String tskDeviceNumber) {
            this.tskDeviceNumber = tskDeviceNumber;
        }

        public void setTskEmpGuid(String tskEmpGuid) {
            this.tskEmpGuid = tskEmpGuid;
        }

        public void setTskEndTime(String tskEndTime) {
            this.tskEndTime = tskEndTime;
        }

        public void setTskGuid(String tskGuid) {
            this.tskGuid = tskGuid;
        }

        public void setTskIsProblem(int tskIsProblem) {
            this.tskIsProblem = tskIsProblem;
        }

        public void setTskLocation(String tskLocation) {
            this.tskLocation = tskLocation;
        }

        public void setTskModTime(String tskModTime) {
            this.tskModTime = tskModTime;
        }

        public void setTskPeDoCycle(String tskPeDoCycle) {
            this.tskPeDoCycle = tskPeDoCycle;
        }

        public void setTskPeRepairCycleHour(int tskPeRepairCycleHour) {
            this.tskPeRepairCycleHour = tskPeRepairCycleHour;
        }

        public void setTskPedGuid(String tskPedGuid) {
            this.tskPedGuid = tskPedGuid;
        }

        public void setTskPedName(String tskPedName) {
            this.tskPedName = tskPedName;
        }

        public void setTskPedOne(String tskPedOne) {
            this.tskPedOne = tskPedOne;
        }

        public void setTskPedThree(String tskPedThree) {
            this.tskPedThree = tskPedThree;
        }

        public void setTskPedTwo(String tskPedTwo) {
            this.tskPedTwo = tskPedTwo;
        }

        public void setTskProjectGuid(String tskProjectGuid) {
            this.tskProjectGuid = tskProjectGuid;
        }

        public void setTskProjectName(String tskProjectName) {
            this.tskProjectName = tskProjectName;
        }

        public void setTskPtyGuid(String tskPtyGuid) {
            this.tskPtyGuid = tskPtyGuid;
        }

        public void setTskPtyType(String tskPtyType) {
            this.tskPtyType = tskPtyType;
        }

        public void setTskRemark(String tskRemark) {
            this.tskRemark = tskRemark;
        }

        public void setTskStartTime(String tskStartTime) {
            this.tskStartTime = tskStartTime;
        }

        public void setTskVersion(int tskVersion) {
            this.tskVersion = tskVersion;
        }
    }

    /**
     * One task record in the stasks list, with the same fields as PtasksBean plus three more. A
     * PtasksBean cannot be cast or assigned to it, so moving data across means copying field by
     * field and leaving the extra three null.
     */
    public static class StasksBean {
        private String tskAddTime;
        private int tskAutoId;
        private String tskCode;
        private String tskComGuid;
        private String tskComName;
        private int tskComplete;
        private String tskCompleteTime;
        private String tskDeviceNo;
        private String tskDeviceNumber;
        private String tskEmpGuid;
        private String tskEndTime;
        private String tskGuid;
        private int tskIsProblem;
        private String tskLocation;
        private String tskModTime;
        private String tskPeDoCycle;
        private int tskPeRepairCycleHour;
        private String tskPedGuid;
        private String tskPedName;
        private String tskPedOne;
        /**
         * Present only in this bean; tskPedOne and tskPedOneGuid are set independently, so one can
         * be filled while the other stays null.
         */
        private String tskPedOneGuid;
        private String tskPedThree;
        private String tskPedTwo;
        /**
         * Like tskPedOneGuid, this exists only here; there is no tskPedThreeGuid, so tskPedThree
         * has no matching field.
         */
        private String tskPedTwoGuid;
        private String tskProjectGuid;
        private String tskProjectName;
        private String tskPtyGuid;
        private String tskPtyType;
        private String tskRemark;
        private String tskStartTime;
        /**
         * The third field PtasksBean lacks; copying a StasksBean into a PtasksBean drops it.
         */
        private String tskTskmGuid;
        private int tskVersion;

        /**
         * Getters mirror PtasksBean's one for one, with added getters for the three extra fields;
         * an unset String reads as null and an unset int as 0.
         */
        public String getTskAddTime() {
            return tskAddTime;
        }

        public int getTskAutoId() {
            return tskAutoId;
        }

        public String getTskCode() {
            return tskCode;
        }

        public String getTskComGuid() {
            return tskComGuid;
        }

        public String getTskComName() {
            return tskComName;
        }

        public int getTskComplete() {
            return tskComplete;
        }

        public String getTskCompleteTime() {
            return tskCompleteTime;
        }

        public String getTskDeviceNo() {
            return tskDeviceNo;
        }

        public String getTskDeviceNumber() {
            return tskDeviceNumber;
        }

        public String getTskEmpGuid() {
            return tskEmpGuid;
        }

        public String getTskEndTime() {
            return tskEndTime;
        }

        public String getTskGuid() {
            return tskGuid;
        }

        public int getTskIsProblem() {
            return tskIsProblem;
        }

        public String getTskLocation() {
            return tskLocation;
        }

        public String getTskModTime() {
            return tskModTime;
        }

        public String getTskPeDoCycle() {
            return tskPeDoCycle;
        }

        public int getTskPeRepairCycleHour() {
            return tskPeRepairCycleHour;
        }

        public String getTskPedGuid() {
            return tskPedGuid;
        }

        public String getTskPedName() {
            return tskPedName;
        }

        public String getTskPedOne() {
            return tskPedOne;
        }

        public String getTskPedOneGuid() {
            return tskPedOneGuid;
        }

        public String getTskPedThree() {
            return tskPedThree;
        }

        public String getTskPedTwo() {
            return tskPedTwo;
        }

        public String getTskPedTwoGuid() {
            return tskPedTwoGuid;
        }

        public String getTskProjectGuid() {
            return tskProjectGuid;
        }

        public String getTskProjectName() {
            return tskProjectName;
        }

        public String getTskPtyGuid() {
            return tskPtyGuid;
        }

        public String getTskPtyType() {
            return tskPtyType;
        }

        public String getTskRemark() {
            return tskRemark;
        }

        public String getTskStartTime() {
            return tskStartTime;
        }

        public String getTskTskmGuid() {
            return tskTskmGuid;
        }

        public int getTskVersion() {
            return tskVersion;
        }

        /**
         * Setters store values unchanged, as in PtasksBean; a change to a shared field name must
         * be made in both beans if they are to stay aligned.
         */
        public void setTskAddTime(String tskAddTime) {
            this.tskAddTime = tskAddTime;
        }

        public void setTskAutoId(int tskAutoId) {
            this.tskAutoId = tskAutoId;
        }

        public void setTskCode(String tskCode) {
            this.tskCode = tskCode;
        }

        public void setTskComGuid(String tskComGuid) {
            this.tskComGuid = tskComGuid;
        }

        public void setTskComName(String tskComName) {
            this.tskComName = tskComName;
        }

        public void setTskComplete(int tskComplete) {
            this.tskComplete = tskComplete;
        }

        public void setTskCompleteTime(String tskCompleteTime) {
            this.tskCompleteTime = tskCompleteTime;
        }

        public void setTskDeviceNo(String tskDeviceNo) {
            this.tskDeviceNo = tskDeviceNo;
        }

        public void setTskDeviceNumber(String tskDeviceNumber) {
            this.tskDeviceNumber = tskDeviceNumber;
        }

        public void setTskEmpGuid(String tskEmpGuid) {
            this.tskEmpGuid = tskEmpGuid;
        }

        public void setTskEndTime(String tskEndTime) {
            this.tskEndTime = tskEndTime;
        }

        public void setTskGuid(String tskGuid) {
            this.tskGuid = tskGuid;
        }

        public void setTskIsProblem(int tskIsProblem) {
            this.tskIsProblem = tskIsProblem;
        }

        public void setTskLocation(String tskLocation) {
            this.tskLocation = tskLocation;
        }

        public void setTskModTime(String tskModTime) {
            this.tskModTime = tskModTime;
        }

        public void setTskPeDoCycle(String tskPeDoCycle) {
            this.tskPeDoCycle = tskPeDoCycle;
        }

        public void setTskPeRepairCycleHour(int tskPeRepairCycleHour) {
            this.tskPeRepairCycleHour = tskPeRepairCycleHour;
        }

        public void setTskPedGuid(String tskPedGuid) {
            this.tskPedGuid = tskPedGuid;
        }

        public void setTskPedName(String tskPedName) {
            this.tskPedName = tskPedName;
        }

        public void setTskPedOne(String tskPedOne) {
            this.tskPedOne = tskPedOne;
        }

        public void setTskPedOneGuid(String tskPedOneGuid) {
            this.tskPedOneGuid = tskPedOneGuid;
        }

        public void setTskPedThree(String tskPedThree) {
            this.tskPedThree = tskPedThree;
        }

        public void setTskPedTwo(String tskPedTwo) {
            this.tskPedTwo = tskPedTwo;
        }

        public void setTskPedTwoGuid(String tskPedTwoGuid) {
            this.tskPedTwoGuid = tskPedTwoGuid;
        }

        public void setTskProjectGuid(String tskProjectGuid) {
            this.tskProjectGuid = tskProjectGuid;
        }

        public void setTskProjectName(String tskProjectName) {
            this.tskProjectName = tskProjectName;
        }

        public void setTskPtyGuid(String tskPtyGuid) {
            this.tskPtyGuid = tskPtyGuid;
        }

        public void setTskPtyType(String tskPtyType) {
            this.tskPtyType = tskPtyType;
        }

        public void setTskRemark(String tskRemark) {
            this.tskRemark = tskRemark;
        }

        public void setTskStartTime(String tskStartTime) {
            this.tskStartTime = tskStartTime;
        }

        public void setTskTskmGuid(String tskTskmGuid) {
            this.tskTskmGuid = tskTskmGuid;
        }

        /**
         * Adding a field to one bean without the other widens the gap between them, and nothing at
         * compile time flags it.
         */
        public void setTskVersion(int tskVersion) {
            this.tskVersion = tskVersion;
        }
    }
}
