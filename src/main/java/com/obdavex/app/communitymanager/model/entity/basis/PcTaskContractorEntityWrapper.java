/*
 * Holds a list of task records, each a flat set of string, id and state values kept in a nested
 * bean. Callers fill it through the setters or by reflection and read it back through the getters.
 * Nothing is computed, checked or converted. The list and every bean field start as the Java
 * defaults: null for strings and the list, 0 for ints. A value set stays until it is set again.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * Declares only the list below. Any other state comes from EntityWrapper, and this class neither
 * reads nor overrides any of it.
 */
public class PcTaskContractorEntityWrapper extends EntityWrapper {



    /**
     * Null until setTaskBeans is called, so callers that loop over it must handle null as well as
     * an empty list.
     */
    private List<TaskBeansBean> taskBeans;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes what this wrapper holds.
     */
    public List<TaskBeansBean> getTaskBeans() {
        return taskBeans;
    }

    /**
     * Keeps the caller's list by reference, with no copy and no null check. Later changes the
     * caller makes to that list show through getTaskBeans.
     */
    public void setTaskBeans(List<TaskBeansBean> taskBeans) {
        this.taskBeans = taskBeans;
    }

    /**
     * Static, so it can be built without an outer wrapper and holds no link back to one. It has no
     * equals or hashCode override, so two beans with identical values compare unequal and hash
     * apart in sets and maps.
     */
    public static class TaskBeansBean {

        /**
         * Field and accessor names share one spelling; getTAddEmpGuid yields the JavaBeans
         * property name TAddEmpGuid, because a name whose first two letters are capitals keeps its
         * case. A mapper that reads fields and one that reads accessors therefore see the same
         * keys. Renaming either side breaks that match.
         */
        private String TAddEmpGuid;
        private String TAddEmpName;
        /**
         * Times are kept as raw strings and never parsed here, so any format or an empty string is
         * accepted as given.
         */
        private String TAddTime;
        /**
         * Primitive int, so a record that never had this value set reads as 0, the same as an
         * explicit 0.
         */
        private int TAutoId;
        private String TBuildGuid;
        private String TBuildName;
        private String TCGuid;
        private String TCName;
        private String TCdGuid;
        private String TCdName;
        private String TCeGuid;
        private String TCeName;
        private String TCedGuid;
        private String TCedTitle;
        private String TCode;
        private String TComGuid;
        private String TComName;
        /**
         * Kept apart from TAddTime and TWorkTime; nothing here orders them or requires one to be
         * set before another.
         */
        private String TCompleteTime;
        private String TFloorGuid;
        private String TFloorName;
        private String TGuid;
        /**
         * One of only three int fields, with TAutoId and TIstate. Like them it cannot be null and
         * defaults to 0.
         */
        private int TIcomplete;
        private int TIstate;
        private String TLGuid;
        private String TLName;
        private String TPpGuid;
        private String TPpName;
        private String TProjectGuid;
        private String TProjectName;
        private String TRemark;
        private String TRoomGuid;
        private String TRoomName;
        /**
         * A string held alongside the int TIstate; the class never compares or syncs the two, so
         * they can disagree.
         */
        private String TState;
        private String TWorkEmpGuid;
        private String TWorkEmpName;
        private String TWorkTime;

        public String getTAddEmpGuid() {
            return TAddEmpGuid;
        }

        public String getTAddEmpName() {
            return TAddEmpName;
        }

        public String getTAddTime() {
            return TAddTime;
        }

        /**
         * Returns 0 both when the id was never set and when 0 was set, so 0 cannot signal a
         * missing id.
         */
        public int getTAutoId() {
            return TAutoId;
        }

        public String getTBuildGuid() {
            return TBuildGuid;
        }

        public String getTBuildName() {
            return TBuildName;
        }

        public String getTCGuid() {
            return TCGuid;
        }

        public String getTCName() {
            return TCName;
        }

        public String getTCdGuid() {
            return TCdGuid;
        }

        public String getTCdName() {
            return TCdName;
        }

        public String getTCeGuid() {
            return TCeGuid;
        }

        public String getTCeName() {
            return TCeName;
        }

        public String getTCedGuid() {
            return TCedGuid;
        }

        public String getTCedTitle() {
            return TCedTitle;
        }

        public String getTCode() {
            return TCode;
        }

        public String getTComGuid() {
            return TComGuid;
        }

        public String getTComName() {
            return TComName;
        }

        public String getTCompleteTime() {
            return TCompleteTime;
        }

        public String getTFloorGuid() {
            return TFloorGuid;
        }

        public String getTFloorName() {
            return TFloorName;
        }

        public String getTGuid() {
            return TGuid;
        }

        public int getTIcomplete() {
            return TIcomplete;
        }

        public int getTIstate() {
            return TIstate;
        }

        public String getTLGuid() {
            return TLGuid;
        }

        public String getTLName() {
            return TLName;
        }

        public String getTPpGuid() {
            return TPpGuid;
        }

        public String getTPpName() {
            return TPpName;
        }

        public String getTProjectGuid() {
            return TProjectGuid;
        }

        public String getTProjectName() {
            return TProjectName;
        }

        public String getTRemark() {
            return TRemark;
        }

        public String getTRoomGuid() {
            return TRoomGuid;
        }

        public String getTRoomName() {
            return TRoomName;
        }

        public String getTState() {
            return TState;
        }

        public String getTWorkEmpGuid() {
            return TWorkEmpGuid;
        }

        public String getTWorkEmpName() {
            return TWorkEmpName;
        }

        public String getTWorkTime() {
            return TWorkTime;
        }

        /**
         * Setters store the argument as is, null included. Repeated calls overwrite, so the last
         * call wins.
         */
        public void setTAddEmpGuid(String TAddEmpGuid) {
            this.TAddEmpGuid = TAddEmpGuid;
        }

        public void setTAddEmpName(String TAddEmpName) {
            this.TAddEmpName = TAddEmpName;
        }

        public void setTAddTime(String TAddTime) {
            this.TAddTime = TAddTime;
        }

        /**
         * Takes any int, negatives and zero included; no range is enforced.
         */
        public void setTAutoId(int TAutoId) {
            this.TAutoId = TAutoId;
        }

        public void setTBuildGuid(String TBuildGuid) {
            this.TBuildGuid = TBuildGuid;
        }

        public void setTBuildName(String TBuildName) {
            this.TBuildName = TBuildName;
        }

        public void setTCGuid(String TCGuid) {
            this.TCGuid = TCGuid;
        }

        public void setTCName(String TCName) {
            this.TCName = TCName;
        }

        public void setTCdGuid(String TCdGuid) {
            this.TCdGuid = TCdGuid;
        }

        public void setTCdName(String TCdName) {
            this.TCdName = TCdName;
        }

        public void setTCeGuid(String TCeGuid) {
            this.TCeGuid = TCeGuid;
        }

        public void setTCeName(String TCeName) {
            this.TCeName = TCeName;
        }

        public void setTCedGuid(String TCedGuid) {
            this.TCedGuid = TCedGuid;
        }

        public void setTCedTitle(String TCedTitle) {
            this.TCedTitle = TCedTitle;
        }

        public void setTCode(String TCode) {
            this.TCode = TCode;
        }

        public void setTComGuid(String TComGuid) {
            this.TComGuid = TComGuid;
        }

        public void setTComName(String TComName) {
            this.TComName = TComName;
        }

        public void setTCompleteTime(String TCompleteTime) {
            this.TCompleteTime = TCompleteTime;
        }

        public void setTFloorGuid(String TFloorGuid) {
            this.TFloorGuid = TFloorGuid;
        }

        public void setTFloorName(String TFloorName) {
            this.TFloorName = TFloorName;
        }

        public void setTGuid(String TGuid) {
            this.TGuid = TGuid;
        }

        /**
         * Takes any int. Nothing ties it to TCompleteTime, so a completion flag and an empty time
         * can coexist.
         */
        public void setTIcomplete(int TIcomplete) {
            this.TIcomplete = TIcomplete;
        }

        public void setTIstate(int TIstate) {
            this.TIstate = TIstate;
        }

        public void setTLGuid(String TLGuid) {
            this.TLGuid = TLGuid;
        }

        public void setTLName(String TLName) {
            this.TLName = TLName;
        }

        public void setTPpGuid(String TPpGuid) {
            this.TPpGuid = TPpGuid;
        }

        public void setTPpName(String TPpName) {
            this.TPpName = TPpName;
        }

        public void setTProjectGuid(String TProjectGuid) {
            this.TProjectGuid = TProjectGuid;
        }

        public void setTProjectName(String TProjectName) {
            this.TProjectName = TProjectName;
        }

        public void setTRemark(String TRemark) {
            this.TRemark = TRemark;
        }

        public void setTRoomGuid(String TRoomGuid) {
            this.TRoomGuid = TRoomGuid;
        }

        public void setTRoomName(String TRoomName) {
            this.TRoomName = TRoomName;
        }

        /**
         * Changing this string leaves TIstate untouched, and the reverse holds too.
         */
        public void setTState(String TState) {
            this.TState = TState;
        }

        public void setTWorkEmpGuid(String TWorkEmpGuid) {
            this.TWorkEmpGuid = TWorkEmpGuid;
        }

        public void setTWorkEmpName(String TWorkEmpName) {
            this.TWorkEmpName = TWorkEmpName;
        }

        /**
         * Last accessor. No field is derived from another, so each setter can be called in any
         * order.
         */
        public void setTWorkTime(String TWorkTime) {
            this.TWorkTime = TWorkTime;
        }
    }
}
