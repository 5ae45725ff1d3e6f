/*
 * Holds a list of task records under the shared EntityWrapper base, where each record is a flat
 * set of String and int values reached only through plain getters and setters. Nothing here
 * validates, copies or derives a value: each setter stores what it is given and each getter hands
 * back that same object, so records can be filled and read field by field in any order. String
 * fields that were never set stay null and int fields stay 0, so an absent int cannot be told
 * apart from a real 0.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * Adds only the task list to whatever the EntityWrapper base already carries.
 */
public class PcTaskEntityWrapper extends EntityWrapper {

    /**
     * Null until setTaskBeans is called, because nothing sets it to an empty list, so code looping
     * over getTaskBeans must check for null first.
     */
    private List<TaskBeansBean> taskBeans;

    public List<TaskBeansBean> getTaskBeans() {
        // Returns the stored list itself rather than a copy, so adding or removing items through
        // the result changes this wrapper's contents.
        return taskBeans;
    }

    public void setTaskBeans(List<TaskBeansBean> taskBeans) {
        // Keeps the caller's list by reference, so later changes to that list show up here;
        // passing null empties the field again.
        this.taskBeans = taskBeans;
    }

    /**
     * Each record stands alone and keeps no link between fields: the ones ending in Guid and the
     * ones ending in Name are set separately, so code that changes one of a pair must change the
     * other itself.
     */
    public static class TaskBeansBean {

        /**
         * This field starts in lowercase, unlike the fields below, yet its accessors are getBGuid
         * and setBGuid, so code that matches fields by name sees one spelling on the field and
         * another on its accessors.
         */
        private String bGuid;
        private String buildingGuid;
        /**
         * The fields from here down keep their capital T in the accessor names as written, for
         * example getTComGuid for TComGuid, so a new field should follow the same pattern to stay
         * consistent.
         */
        private String TComGuid;
        private String TComName;
        private String TProjectGuid;
        private String TProjectName;
        private String TBuildGuid;
        private String TBuildName;
        private String TLGuid;
        private String TLName;
        private String TFloorGuid;
        private String TFloorName;
        private String TRoomGuid;
        private String TRoomName;
        private String TCode;
        private String TRemark;
        private String TAddEmpGuid;
        private String TAddEmpName;
        /**
         * This value, TCompleteTime and TWorkTime are kept as raw strings; nothing parses or
         * checks their format, so sorting or comparing them depends on whatever format the sender
         * used.
         */
        private String TAddTime;
        /**
         * These three ints default to 0, so a record whose value never arrived reads the same as
         * one explicitly set to 0.
         */
        private int TIstate;
        private int TIcomplete;
        private int TAutoId;
        private String TCedGuid;
        private String TCGuid;
        private String TCName;
        private String TCdGuid;
        private String TCdName;
        private String TCedTitle;
        private String TCompleteTime;
        private String TPpGuid;
        private String TPpName;
        private String TCeGuid;
        private String TCeName;
        private String TGuid;
        private String TWorkEmpGuid;
        private String TWorkEmpName;
        private String TWorkTime;
        /**
         * TState is a String while TIstate above is an int; the class stores both exactly as given
         * and does not keep one in step with the other.
         */
        private String TState;

        public String getBGuid() {
            return bGuid;
        }

        /**
         * buildingGuid and bGuid are separate fields with separate accessors, so setting one
         * leaves the other untouched.
         */
        public String getBuildingGuid() {
            return buildingGuid;
        }

        public void setBGuid(String bGuid) {
            this.bGuid = bGuid;
        }

        public void setBuildingGuid(String buildingGuid) {
            this.buildingGuid = buildingGuid;
        }

        public String getTComGuid() {
            return TComGuid;
        }

        public void setTComGuid(String TComGuid) {
            this.TComGuid = TComGuid;
        }

        public String getTComName() {
            return TComName;
        }

        public void setTComName(String TComName) {
            this.TComName = TComName;
        }

        public String getTProjectGuid() {
            return TProjectGuid;
        }

        public void setTProjectGuid(String TProjectGuid) {
            this.TProjectGuid = TProjectGuid;
        }

        public String getTProjectName() {
            return TProjectName;
        }

        public void setTProjectName(String TProjectName) {
            this.TProjectName = TProjectName;
        }

        public String getTBuildGuid() {
            return TBuildGuid;
        }

        public void setTBuildGuid(String TBuildGuid) {
            this.TBuildGuid = TBuildGuid;
        }

        public String getTBuildName() {
            return TBuildName;
        }

        public void setTBuildName(String TBuildName) {
            this.TBuildName = TBuildName;
        }

        public String getTLGuid() {
            return TLGuid;
        }

        public void setTLGuid(String TLGuid) {
            this.TLGuid = TLGuid;
        }

        public String getTLName() {
            return TLName;
        }

        public void setTLName(String TLName) {
            this.TLName = TLName;
        }

        public String getTFloorGuid() {
            return TFloorGuid;
        }

        public void setTFloorGuid(String TFloorGuid) {
            this.TFloorGuid = TFloorGuid;
        }

        public String getTFloorName() {
            return TFloorName;
        }

        public void setTFloorName(String TFloorName) {
            this.TFloorName = TFloorName;
        }

        public String getTRoomGuid() {
            return TRoomGuid;
        }

        public void setTRoomGuid(String TRoomGuid) {
            this.TRoomGuid = TRoomGuid;
        }

        public String getTRoomName() {
            return TRoomName;
        }

        public void setTRoomName(String TRoomName) {
            this.TRoomName = TRoomName;
        }

        public String getTCode() {
            return TCode;
        }

        public void setTCode(String TCode) {
            this.TCode = TCode;
        }

        public String getTRemark() {
            return TRemark;
        }

        public void setTRemark(String TRemark) {
            this.TRemark = TRemark;
        }

        public String getTAddEmpGuid() {
            return TAddEmpGuid;
        }

        public void setTAddEmpGuid(String TAddEmpGuid) {
            this.TAddEmpGuid = TAddEmpGuid;
        }

        public String getTAddEmpName() {
            return TAddEmpName;
        }

        public void setTAddEmpName(String TAddEmpName) {
            this.TAddEmpName = TAddEmpName;
        }

        public String getTAddTime() {
            return TAddTime;
        }

        public void setTAddTime(String TAddTime) {
            this.TAddTime = TAddTime;
        }

        /**
         * Returns 0 when no value was ever set, which callers cannot tell from a stored 0.
         */
        public int getTIstate() {
            return TIstate;
        }

        public void setTIstate(int TIstate) {
            this.TIstate = TIstate;
        }

        public int getTIcomplete() {
            return TIcomplete;
        }

        public void setTIcomplete(int TIcomplete) {
            this.TIcomplete = TIcomplete;
        }

        public int getTAutoId() {
            return TAutoId;
        }

        public void setTAutoId(int TAutoId) {
            this.TAutoId = TAutoId;
        }

        public String getTCedGuid() {
            return TCedGuid;
        }

        public void setTCedGuid(String TCedGuid) {
            this.TCedGuid = TCedGuid;
        }

        public String getTCGuid() {
            return TCGuid;
        }

        public void setTCGuid(String TCGuid) {
            this.TCGuid = TCGuid;
        }

        public String getTCName() {
            return TCName;
        }

        public void setTCName(String TCName) {
            this.TCName = TCName;
        }

        public String getTCdGuid() {
            return TCdGuid;
        }

        public void setTCdGuid(String TCdGuid) {
            this.TCdGuid = TCdGuid;
        }

        public String getTCdName() {
            return TCdName;
        }

        public void setTCdName(String TCdName) {
            this.TCdName = TCdName;
        }

        public String getTCedTitle() {
            return TCedTitle;
        }

        public void setTCedTitle(String TCedTitle) {
            this.TCedTitle = TCedTitle;
        }

        public String getTCompleteTime() {
            return TCompleteTime;
        }

        public void setTCompleteTime(String TCompleteTime) {
            this.TCompleteTime = TCompleteTime;
        }

        public String getTPpGuid() {
            return TPpGuid;
        }

        public void setTPpGuid(String TPpGuid) {
            this.TPpGuid = TPpGuid;
        }

        public String getTPpName() {
            return TPpName;
        }

        public void setTPpName(String TPpName) {
            this.TPpName = TPpName;
        }

        public String getTCeGuid() {
            return TCeGuid;
        }

        public void setTCeGuid(String TCeGuid) {
            this.TCeGuid = TCeGuid;
        }

        public String getTCeName() {
            return TCeName;
        }

        public void setTCeName(String TCeName) {
            this.TCeName = TCeName;
        }

        public String getTGuid() {
            return TGuid;
        }

        public void setTGuid(String TGuid) {
            this.TGuid = TGuid;
        }

        public String getTWorkEmpGuid() {
            return TWorkEmpGuid;
        }

        public void setTWorkEmpGuid(String TWorkEmpGuid) {
            this.TWorkEmpGuid = TWorkEmpGuid;
        }

        public String getTWorkEmpName() {
            return TWorkEmpName;
        }

        public void setTWorkEmpName(String TWorkEmpName) {
            this.TWorkEmpName = TWorkEmpName;
        }

        public String getTWorkTime() {
            return TWorkTime;
        }

        public void setTWorkTime(String TWorkTime) {
            this.TWorkTime = TWorkTime;
        }

        public String getTState() {
            return TState;
        }

        public void setTState(String TState) {
            this.TState = TState;
        }
    }
}
