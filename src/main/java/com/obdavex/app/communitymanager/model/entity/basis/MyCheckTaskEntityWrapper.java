/*
 * Holds two lists of plain value records, one of DetailsBean entries and one of QTasksBean
 * entries, on a subclass of EntityWrapper. Each nested class is a mutable bean with private fields
 * and one getter and one setter per field, and no validation, conversion or logic between them.
 * Values go in through the setters and come out through the getters unchanged. The two lists share
 * no state, and no method needs another to run first, though a getter returns null or 0 until its
 * setter has run.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * Adds only the two list fields and their accessors; anything inherited from EntityWrapper is
 * untouched here.
 */
public class MyCheckTaskEntityWrapper extends EntityWrapper {

    /**
     * Stays null until setDetails is called, so readers must handle null as well as an empty list.
     */
    private List<DetailsBean> details;
    /**
     * Independent of details: no code here pairs an entry of one list with an entry of the other
     * or keeps the two the same length.
     */
    private List<QTasksBean>  qTasks;

    /**
     * Returns the stored reference itself, not a copy, so changes a caller makes to the returned
     * list are seen by every later caller.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Like getDetails, hands out the live list, and returns null if setQTasks was never called.
     */
    public List<QTasksBean> getQTasks() {
        return qTasks;
    }

    /**
     * Keeps the caller's list by reference. For example, if a caller passes a list of 3 entries
     * and then adds a fourth to that same list, getDetails().size() returns 4. Null and empty
     * lists are accepted as they are.
     */
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * Stores the given list without copying or checking it, so a list holding null elements stays
     * that way.
     */
    public void setQTasks(List<QTasksBean> qTasks) {
        this.qTasks = qTasks;
    }

    /**
     * Static nested class, so it can be created without an instance of the outer wrapper; it has
     * no constructor of its own, so every field starts at its default.
     */
    public static class DetailsBean {
        /**
         * Time values in this class are plain Strings; nothing here parses or checks their format,
         * so any text, empty text or null is kept.
         */
        private String tdAddTime;
        /**
         * Primitive int, so an unset value reads as 0 and cannot be told apart from a stored 0.
         */
        private int    tdAutoId;
        private String tdCeiGuid;
        private String tdCeiTitle;
        private String tdCode;
        /**
         * Held as an int with no range check; any int, negative ones included, is stored and
         * returned as given.
         */
        private int    tdComplete;
        private String tdCompleteTime;
        private String tdEmpGuid;
        private String tdEmpMobile;
        private String tdEmpName;
        private String tdFormEmpName;
        private String tdFromEmpGuid;
        private String tdGuid;
        private int    tdIstate;
        private String tdParentGuid;
        private String tdRemark;
        /**
         * A String, while tdIstate just below is an int; the two are separate fields and no code
         * here keeps them in step.
         */
        private String tdState;
        private String tdTGuid;
        private String tdUpLoadTime;
        private String tdWorkTime;

        /**
         * Every getter in this class returns its field with no default substitution, so a String
         * getter returns null if its setter was never called.
         */
        public String getTdAddTime() {
            return tdAddTime;
        }

        public int getTdAutoId() {
            return tdAutoId;
        }

        public String getTdCeiGuid() {
            return tdCeiGuid;
        }

        public String getTdCeiTitle() {
            return tdCeiTitle;
        }

        public String getTdCode() {
            return tdCode;
        }

        public int getTdComplete() {
            return tdComplete;
        }

        public String getTdCompleteTime() {
            return tdCompleteTime;
        }

        public String getTdEmpGuid() {
            return tdEmpGuid;
        }

        public String getTdEmpMobile() {
            return tdEmpMobile;
        }

        public String getTdEmpName() {
            return tdEmpName;
        }

        public String getTdFormEmpName() {
            return tdFormEmpName;
        }

        public String getTdFromEmpGuid() {
            return tdFromEmpGuid;
        }

        public String getTdGuid() {
            return tdGuid;
        }

        public int getTdIstate() {
            return tdIstate;
        }

        public String getTdParentGuid() {
            return tdParentGuid;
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

        public String getTdUpLoadTime() {
            return tdUpLoadTime;
        }

        public String getTdWorkTime() {
            return tdWorkTime;
        }

        /**
         * Setters overwrite the previous value on each call, and calling one again with the same
         * value changes nothing.
         */
        public void setTdAddTime(String tdAddTime) {
            this.tdAddTime = tdAddTime;
        }

        public void setTdAutoId(int tdAutoId) {
            this.tdAutoId = tdAutoId;
        }

        public void setTdCeiGuid(String tdCeiGuid) {
            this.tdCeiGuid = tdCeiGuid;
        }

        public void setTdCeiTitle(String tdCeiTitle) {
            this.tdCeiTitle = tdCeiTitle;
        }

        public void setTdCode(String tdCode) {
            this.tdCode = tdCode;
        }

        public void setTdComplete(int tdComplete) {
            this.tdComplete = tdComplete;
        }

        public void setTdCompleteTime(String tdCompleteTime) {
            this.tdCompleteTime = tdCompleteTime;
        }

        public void setTdEmpGuid(String tdEmpGuid) {
            this.tdEmpGuid = tdEmpGuid;
        }

        public void setTdEmpMobile(String tdEmpMobile) {
            this.tdEmpMobile = tdEmpMobile;
        }

        public void setTdEmpName(String tdEmpName) {
            this.tdEmpName = tdEmpName;
        }

        public void setTdFormEmpName(String tdFormEmpName) {
            this.tdFormEmpName = tdFormEmpName;
        }

        public void setTdFromEmpGuid(String tdFromEmpGuid) {
            this.tdFromEmpGuid = tdFromEmpGuid;
        }

        public void setTdGuid(String tdGuid) {
            this.tdGuid = tdGuid;
        }

        /**
         * Stores the int as given; no code here limits it to particular values.
         */
        public void setTdIstate(int tdIstate) {
            this.tdIstate = tdIstate;
        }

        public void setTdParentGuid(String tdParentGuid) {
            this.tdParentGuid = tdParentGuid;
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

        public void setTdUpLoadTime(String tdUpLoadTime) {
            this.tdUpLoadTime = tdUpLoadTime;
        }

        public void setTdWorkTime(String tdWorkTime) {
            this.tdWorkTime = tdWorkTime;
        }
    }

    /**
     * Same pattern as DetailsBean: a static nested bean with defaults until set. It keeps no link
     * to the outer wrapper or to any DetailsBean, even where field names look alike.
     */
    public static class QTasksBean {
        /**
         * Field names here begin with an upper-case T and the accessors add that T after get or
         * set, so renaming a field means renaming its two accessors with it.
         */
        private String TAddTime;
        /**
         * Primitive int like the other numeric fields in this class; 0 is both the default and a
         * storable value.
         */
        private int    TAutoId;
        private String TBuildingGuid;
        private String TBuildingName;
        private String TCeGuid;
        private String TCeName;
        private String TCode;
        private String TComGuid;
        private String TComName;
        /**
         * No range check, so any int is stored and later returned as is.
         */
        private int    TComplete;
        private String TCompleteTime;
        private String TCurrentHandler;
        private String TDepGuid;
        private String TDepName;
        private String TEmpGuid;
        private String TEmpName;
        private String TEndTime;
        private String TFloorGuid;
        private String TFloorName;
        private String TGuid;
        /**
         * An int, not a boolean, so values other than 0 and 1 are stored without complaint.
         */
        private int    TIsSystemWork;
        private int    TIstate;
        private String TProjectGuid;
        private String TProjectName;
        private String TStGuid;
        /**
         * TState is a String while TIstate above is an int; nothing here derives one from the
         * other.
         */
        private String TState;
        private String TUpLoadTime;
        private String TWorkTime;

        /**
         * Returns null until setTAddTime runs, and otherwise returns the very String that was
         * passed in.
         */
        public String getTAddTime() {
            return TAddTime;
        }

        public int getTAutoId() {
            return TAutoId;
        }

        public String getTBuildingGuid() {
            return TBuildingGuid;
        }

        public String getTBuildingName() {
            return TBuildingName;
        }

        public String getTCeGuid() {
            return TCeGuid;
        }

        public String getTCeName() {
            return TCeName;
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

        public int getTComplete() {
            return TComplete;
        }

        public String getTCompleteTime() {
            return TCompleteTime;
        }

        public String getTCurrentHandler() {
            return TCurrentHandler;
        }

        public String getTDepGuid() {
            return TDepGuid;
        }

        public String getTDepName() {
            return TDepName;
        }

        public String getTEmpGuid() {
            return TEmpGuid;
        }

        public String getTEmpName() {
            return TEmpName;
        }

        public String getTEndTime() {
            return TEndTime;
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

        public int getTIsSystemWork() {
            return TIsSystemWork;
        }

        public int getTIstate() {
            return TIstate;
        }

        public String getTProjectGuid() {
            return TProjectGuid;
        }

        public String getTProjectName() {
            return TProjectName;
        }

        public String getTStGuid() {
            return TStGuid;
        }

        public String getTState() {
            return TState;
        }

        public String getTUpLoadTime() {
            return TUpLoadTime;
        }

        public String getTWorkTime() {
            return TWorkTime;
        }

        /**
         * The parameter shares the field's name, so the this. prefix is what makes the assignment
         * reach the field; without it the parameter would only be assigned to itself.
         */
        public void setTAddTime(String TAddTime) {
            this.TAddTime = TAddTime;
        }

        public void setTAutoId(int TAutoId) {
            this.TAutoId = TAutoId;
        }

        public void setTBuildingGuid(String TBuildingGuid) {
            this.TBuildingGuid = TBuildingGuid;
        }

        public void setTBuildingName(String TBuildingName) {
            this.TBuildingName = TBuildingName;
        }

        public void setTCeGuid(String TCeGuid) {
            this.TCeGuid = TCeGuid;
        }

        public void setTCeName(String TCeName) {
            this.TCeName = TCeName;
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

        public void setTComplete(int TComplete) {
            this.TComplete = TComplete;
        }

        public void setTCompleteTime(String TCompleteTime) {
            this.TCompleteTime = TCompleteTime;
        }

        public void setTCurrentHandler(String TCurrentHandler) {
            this.TCurrentHandler = TCurrentHandler;
        }

        public void setTDepGuid(String TDepGuid) {
            this.TDepGuid = TDepGuid;
        }

        public void setTDepName(String TDepName) {
            this.TDepName = TDepName;
        }

        public void setTEmpGuid(String TEmpGuid) {
            this.TEmpGuid = TEmpGuid;
        }

        public void setTEmpName(String TEmpName) {
            this.TEmpName = TEmpName;
        }

        public void setTEndTime(String TEndTime) {
            this.TEndTime = TEndTime;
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
         * Stores the int unchanged; no conversion to or from a boolean happens here.
         */
        public void setTIsSystemWork(int TIsSystemWork) {
            this.TIsSystemWork = TIsSystemWork;
        }

        public void setTIstate(int TIstate) {
            this.TIstate = TIstate;
        }

        public void setTProjectGuid(String TProjectGuid) {
            this.TProjectGuid = TProjectGuid;
        }

        public void setTProjectName(String TProjectName) {
            this.TProjectName = TProjectName;
        }

        public void setTStGuid(String TStGuid) {
            this.TStGuid = TStGuid;
        }

        public void setTState(String TState) {
            this.TState = TState;
        }

        public void setTUpLoadTime(String TUpLoadTime) {
            this.TUpLoadTime = TUpLoadTime;
        }

        /**
         * Like the other setters, it replaces the old value each time and accepts null, so a later
         * getTWorkTime returns null after a null is set.
         */
        public void setTWorkTime(String TWorkTime) {
            this.TWorkTime = TWorkTime;
        }
    }
}
