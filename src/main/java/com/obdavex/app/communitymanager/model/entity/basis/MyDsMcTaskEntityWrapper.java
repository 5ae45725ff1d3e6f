/*
 * Holds five separate lists of plain records, DeviceInfos, Items, McTaskItems, McTasksBean and
 * StasksBean, as fields of a subclass of EntityWrapper, with one getter and one setter per list
 * and per record field. No method computes, validates or converts anything. Every setter stores
 * the reference it is given, and every getter hands that same reference back, so the wrapper and
 * its callers share one mutable list. The nested record types are static, so each can be created
 * and filled without an outer wrapper instance. Until a setter runs, each list and each String
 * field reads as null and each int field reads as 0.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * Declares no constructor, so instances come from the implicit no-argument one with all five lists
 * null; whatever state EntityWrapper declares is inherited on top of them.
 */
public class MyDsMcTaskEntityWrapper extends EntityWrapper {

    /**
     * No empty list is assigned by default, so getDeviceInfos returns null until setDeviceInfos is
     * called, and a caller iterating it must check for null first.
     */
    private List<DeviceInfos> deviceInfos;

    private List<Items> items;

    /**
     * Holds McTaskItems entries, a type separate from Items although the two share ten of their
     * eleven fields; nothing in this class converts between the two lists.
     */
    private List<McTaskItems> mcTaskItems;

    private List<McTasksBean> mcTasks;

    /**
     * Nothing here ties an entry of stasks to one of mcTasks: StasksBean.tskTskmGuid is a plain
     * String that this class never compares with McTasksBean.tskmGuid.
     */
    private List<StasksBean> stasks;

    /**
     * Returns the stored reference itself, not a copy, so adding to or clearing the returned list
     * changes what every later caller of this getter sees.
     */
    public List<DeviceInfos> getDeviceInfos() {
        return deviceInfos;
    }

    /**
     * Returns null when setItems was never called or was called with null; an empty list is
     * returned only if one was stored.
     */
    public List<Items> getItems() {
        return items;
    }

    public List<McTaskItems> getMcTaskItems() {
        return mcTaskItems;
    }

    public List<McTasksBean> getMcTasks() {
        return mcTasks;
    }

    public List<StasksBean> getStasks() {
        return stasks;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show through
     * this wrapper; passing null puts the field back to its unset state.
     */
    public void setDeviceInfos(List<DeviceInfos> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    /**
     * Replaces the whole list reference; entries of the previous list are not merged into the new
     * one.
     */
    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setMcTaskItems(List<McTaskItems> mcTaskItems) {
        this.mcTaskItems = mcTaskItems;
    }

    public void setMcTasks(List<McTasksBean> mcTasks) {
        this.mcTasks = mcTasks;
    }

    public void setStasks(List<StasksBean> stasks) {
        this.stasks = stasks;
    }

    /**
     * Static nested record with eight fields and no behaviour; its two int fields, diAutoId and
     * stopCount, read as 0 when never set, which cannot be told apart from an explicit 0.
     */
    public static class DeviceInfos {

        private int diAutoId;
        private String diDeviceName;
        /**
         * diDeviceNo and diDeviceNumber are two independent Strings; no code here derives one from
         * the other or keeps them equal.
         */
        private String diDeviceNo;
        private String diDeviceNumber;
        private String diGuid;
        /**
         * Plain String with no lookup; this class does not check it against any other list.
         */
        private String mrGuid;
        /**
         * Kept as free text; this class maps no numeric state to or from this String.
         */
        private String stateStr;
        /**
         * Plain int with no range check: setStopCount accepts negative values, and nothing here
         * increments or resets it.
         */
        private int stopCount;

        public int getDiAutoId() {
            return diAutoId;
        }

        public String getDiDeviceName() {
            return diDeviceName;
        }

        public String getDiDeviceNo() {
            return diDeviceNo;
        }

        public String getDiDeviceNumber() {
            return diDeviceNumber;
        }

        public String getDiGuid() {
            return diGuid;
        }

        public String getMrGuid() {
            return mrGuid;
        }

        public String getStateStr() {
            return stateStr;
        }

        public int getStopCount() {
            return stopCount;
        }

        /**
         * No uniqueness check is made across the deviceInfos list, so two entries may carry the
         * same diAutoId.
         */
        public void setDiAutoId(int diAutoId) {
            this.diAutoId = diAutoId;
        }

        public void setDiDeviceName(String diDeviceName) {
            this.diDeviceName = diDeviceName;
        }

        public void setDiDeviceNo(String diDeviceNo) {
            this.diDeviceNo = diDeviceNo;
        }

        public void setDiDeviceNumber(String diDeviceNumber) {
            this.diDeviceNumber = diDeviceNumber;
        }

        public void setDiGuid(String diGuid) {
            this.diGuid = diGuid;
        }

        public void setMrGuid(String mrGuid) {
            this.mrGuid = mrGuid;
        }

        public void setStateStr(String stateStr) {
            this.stateStr = stateStr;
        }

        public void setStopCount(int stopCount) {
            this.stopCount = stopCount;
        }
    }

    /**
     * Record type for the items list, a field-for-field twin of McTaskItems except that its last
     * field is timTskGuid where the other has timTskmGuid. The two classes share no supertype
     * besides Object, so one cannot be cast to the other and values must be copied field by field.
     */
    public static class Items {

        /**
         * Stored as raw text with no format enforced; ordering these values with String.compareTo
         * matches time order only if every value uses the same fixed-width layout.
         */
        private String timAddTime;
        private int timAutoId;
        private String timGuid;
        /**
         * The bounds and the standard value are Strings, not numbers, and are never parsed here;
         * comparing them as text misorders numbers, since "10".compareTo("9") is negative, so a
         * caller must parse them before any numeric comparison.
         */
        private String timMaxVal;
        private String timMinVal;
        private String timPeGuid;
        private String timSsGuid;
        private String timStandVal;
        /**
         * No allowed range is enforced on this int; an unset state reads as 0.
         */
        private int timState;
        private String timTitle;
        /**
         * The one field that differs from McTaskItems, which holds timTskmGuid instead; code
         * moving data between the two types has to map this field explicitly.
         */
        private String timTskGuid;

        public String getTimAddTime() {
            return timAddTime;
        }

        public int getTimAutoId() {
            return timAutoId;
        }

        public String getTimGuid() {
            return timGuid;
        }

        public String getTimMaxVal() {
            return timMaxVal;
        }

        public String getTimMinVal() {
            return timMinVal;
        }

        public String getTimPeGuid() {
            return timPeGuid;
        }

        public String getTimSsGuid() {
            return timSsGuid;
        }

        public String getTimStandVal() {
            return timStandVal;
        }

        public int getTimState() {
            return timState;
        }

        public String getTimTitle() {
            return timTitle;
        }

        public String getTimTskGuid() {
            return timTskGuid;
        }

        public void setTimAddTime(String timAddTime) {
            this.timAddTime = timAddTime;
        }

        public void setTimAutoId(int timAutoId) {
            this.timAutoId = timAutoId;
        }

        public void setTimGuid(String timGuid) {
            this.timGuid = timGuid;
        }

        /**
         * Accepts any String, including one below timMinVal or one that is not numeric at all; no
         * check across fields is made.
         */
        public void setTimMaxVal(String timMaxVal) {
            this.timMaxVal = timMaxVal;
        }

        public void setTimMinVal(String timMinVal) {
            this.timMinVal = timMinVal;
        }

        public void setTimPeGuid(String timPeGuid) {
            this.timPeGuid = timPeGuid;
        }

        public void setTimSsGuid(String timSsGuid) {
            this.timSsGuid = timSsGuid;
        }

        public void setTimStandVal(String timStandVal) {
            this.timStandVal = timStandVal;
        }

        public void setTimState(int timState) {
            this.timState = timState;
        }

        public void setTimTitle(String timTitle) {
            this.timTitle = timTitle;
        }

        public void setTimTskGuid(String timTskGuid) {
            this.timTskGuid = timTskGuid;
        }
    }

    /**
     * Mirrors Items except for timTskmGuid; the classes are independent, so adding a field to
     * Items does not add it here.
     */
    public static class McTaskItems {

        private String timAddTime;
        private int timAutoId;
        private String timGuid;
        private String timMaxVal;
        private String timMinVal;
        private String timPeGuid;
        private String timSsGuid;
        private String timStandVal;
        private int timState;
        private String timTitle;
        /**
         * Replaces Items.timTskGuid; it is a plain String, and no method here looks it up in
         * mcTasks.
         */
        private String timTskmGuid;

        public String getTimAddTime() {
            return timAddTime;
        }

        public int getTimAutoId() {
            return timAutoId;
        }

        public String getTimGuid() {
            return timGuid;
        }

        /**
         * Returns the text exactly as stored; null comes back if setTimMaxVal was never called.
         */
        public String getTimMaxVal() {
            return timMaxVal;
        }

        public String getTimMinVal() {
            return timMinVal;
        }

        public String getTimPeGuid() {
            return timPeGuid;
        }

        public String getTimSsGuid() {
            return timSsGuid;
        }

        public String getTimStandVal() {
            return timStandVal;
        }

        public int getTimState() {
            return timState;
        }

        public String getTimTitle() {
            return timTitle;
        }

        public String getTimTskmGuid() {
            return timTskmGuid;
        }

        public void setTimAddTime(String timAddTime) {
            this.timAddTime = timAddTime;
        }

        public void setTimAutoId(int timAutoId) {
            this.timAutoId = timAutoId;
        }

        public void setTimGuid(String timGuid) {
            this.timGuid = timGuid;
        }

        public void setTimMaxVal(String timMaxVal) {
            this.timMaxVal = timMaxVal;
        }

        public void setTimMinVal(String timMinVal) {
            this.timMinVal = timMinVal;
        }

        public void setTimPeGuid(String timPeGuid) {
            this.timPeGuid = timPeGuid;
        }

        public void setTimSsGuid(String timSsGuid) {
            this.timSsGuid = timSsGuid;
        }

        public void setTimStandVal(String timStandVal) {
            this.timStandVal = timStandVal;
        }

        public void setTimState(int timState) {
            this.timState = timState;
        }

        public void setTimTitle(String timTitle) {
            this.timTitle = timTitle;
        }

        public void setTimTskmGuid(String timTskmGuid) {
            this.timTskmGuid = timTskmGuid;
        }
    }

    /**
     * Record type for the mcTasks list with twenty-four fields: four are int (tskmAutoId,
     * tskmComplete, tskmPeRepairCycleHour, tskmVersion) and the rest are Strings, including each
     * field whose name ends in Time.
     */
    public static class McTasksBean {

        private String tskmAddTime;
        private int tskmAutoId;
        private String tskmCode;
        private String tskmComGuid;
        private String tskmComName;
        /**
         * As an int, an unset value reads as 0 just like an explicit 0; tskmCompleteTime is a
         * separate String, and nothing keeps the two consistent.
         */
        private int tskmComplete;
        private String tskmCompleteTime;
        private String tskmDsGuid;
        private String tskmDsName;
        private String tskmEmpCnName;
        private String tskmEmpGuid;
        private String tskmEndTime;
        /**
         * No uniqueness is enforced, so two McTasksBean entries in one list may share a tskmGuid.
         */
        private String tskmGuid;
        private String tskmLocation;
        private String tskmModTime;
        private String tskmMrGuid;
        private String tskmMrName;
        /**
         * Stored as a String while tskmPeRepairCycleHour is an int; the class neither parses this
         * value nor relates it to the hour field.
         */
        private String tskmPeDoCycle;
        private int tskmPeRepairCycleHour;
        private String tskmProjectGuid;
        private String tskmProjectName;
        private String tskmRemark;
        /**
         * No check keeps tskmStartTime before tskmEndTime; both are unvalidated Strings.
         */
        private String tskmStartTime;
        /**
         * setTskmVersion overwrites this with whatever is passed; no increment or comparison
         * happens in this class.
         */
        private int tskmVersion;

        public String getTskmAddTime() {
            return tskmAddTime;
        }

        public int getTskmAutoId() {
            return tskmAutoId;
        }

        public String getTskmCode() {
            return tskmCode;
        }

        public String getTskmComGuid() {
            return tskmComGuid;
        }

        public String getTskmComName() {
            return tskmComName;
        }

        public int getTskmComplete() {
            return tskmComplete;
        }

        public String getTskmCompleteTime() {
            return tskmCompleteTime;
        }

        public String getTskmDsGuid() {
            return tskmDsGuid;
        }

        public String getTskmDsName() {
            return tskmDsName;
        }

        public String getTskmEmpCnName() {
            return tskmEmpCnName;
        }

        public String getTskmEmpGuid() {
            return tskmEmpGuid;
        }

        public String getTskmEndTime() {
            return tskmEndTime;
        }

        public String getTskmGuid() {
            return tskmGuid;
        }

        public String getTskmLocation() {
            return tskmLocation;
        }

        public String getTskmModTime() {
            return tskmModTime;
        }

        public String getTskmMrGuid() {
            return tskmMrGuid;
        }

        public String getTskmMrName() {
            return tskmMrName;
        }

        public String getTskmPeDoCycle() {
            return tskmPeDoCycle;
        }

        public int getTskmPeRepairCycleHour() {
            return tskmPeRepairCycleHour;
        }

        public String getTskmProjectGuid() {
            return tskmProjectGuid;
        }

        public String getTskmProjectName() {
            return tskmProjectName;
        }

        public String getTskmRemark() {
            return tskmRemark;
        }

        public String getTskmStartTime() {
            return tskmStartTime;
        }

        public int getTskmVersion() {
            return tskmVersion;
        }

        public void setTskmAddTime(String tskmAddTime) {
            this.tskmAddTime = tskmAddTime;
        }

        public void setTskmAutoId(int tskmAutoId) {
            this.tskmAutoId = tskmAutoId;
        }

        public void setTskmCode(String tskmCode) {
            this.tskmCode = tskmCode;
        }

        public void setTskmComGuid(String tskmComGuid) {
            this.tskmComGuid = tskmComGuid;
        }

        public void setTskmComName(String tskmComName) {
            this.tskmComName = tskmComName;
        }

        public void setTskmComplete(int tskmComplete) {
            this.tskmComplete = tskmComplete;
        }

        public void setTskmCompleteTime(String tskmCompleteTime) {
            this.tskmCompleteTime = tskmCompleteTime;
        }

        public void setTskmDsGuid(String tskmDsGuid) {
            this.tskmDsGuid = tskmDsGuid;
        }

        public void setTskmDsName(String tskmDsName) {
            this.tskmDsName = tskmDsName;
        }

        public void setTskmEmpCnName(String tskmEmpCnName) {
            this.tskmEmpCnName = tskmEmpCnName;
        }

        public void setTskmEmpGuid(String tskmEmpGuid) {
            this.tskmEmpGuid = tskmEmpGuid;
        }

        public void setTskmEndTime(String tskmEndTime) {
            this.tskmEndTime = tskmEndTime;
        }

        public void setTskmGuid(String tskmGuid) {
            this.tskmGuid = tskmGuid;
        }

        public void setTskmLocation(String tskmLocation) {
            this.tskmLocation = tskmLocation;
        }

        public void setTskmModTime(String tskmModTime) {
            this.tskmModTime = tskmModTime;
        }

        public void setTskmMrGuid(String tskmMrGuid) {
            this.tskmMrGuid = tskmMrGuid;
        }

        public void setTskmMrName(String tskmMrName) {
            this.tskmMrName = tskmMrName;
        }

        public void setTskmPeDoCycle(String tskmPeDoCycle) {
            this.tskmPeDoCycle = tskmPeDoCycle;
        }

        public void setTskmPeRepairCycleHour(int tskmPeRepairCycleHour) {
            this.tskmPeRepairCycleHour = tskmPeRepairCycleHour;
        }

        public void setTskmProjectGuid(String tskmProjectGuid) {
            this.tskmProjectGuid = tskmProjectGuid;
        }

        public void setTskmProjectName(String tskmProjectName) {
            this.tskmProjectName = tskmProjectName;
        }

        public void setTskmRemark(String tskmRemark) {
            this.tskmRemark = tskmRemark;
        }

        public void setTskmStartTime(String tskmStartTime) {
            this.tskmStartTime = tskmStartTime;
        }

        public void setTskmVersion(int tskmVersion) {
            this.tskmVersion = tskmVersion;
        }
    }

    /**
     * Record type for the stasks list with thirty-two fields: five are int (tskAutoId,
     * tskComplete, tskIsProblem, tskPeRepairCycleHour, tskVersion), so each of those reads as 0
     * when unset.
     */
    public static class StasksBean {

        private String tskAddTime;
        private int tskAutoId;
        private String tskCode;
        private String tskComGuid;
        private String tskComName;
        private int tskComplete;
        private String tskCompleteTime;
        /**
         * tskDeviceNo and tskDeviceNumber are independent Strings, and nothing here matches them
         * against the DeviceInfos fields of similar name.
         */
        private String tskDeviceNo;
        private String tskDeviceNumber;
        private String tskEmpGuid;
        private String tskEndTime;
        private String tskGuid;
        /**
         * An int rather than a boolean, so setTskIsProblem accepts any value such as 2 or -1; this
         * class treats no value specially.
         */
        private int tskIsProblem;
        private String tskLocation;
        private String tskModTime;
        private String tskPeDoCycle;
        private int tskPeRepairCycleHour;
        private String tskPedGuid;
        private String tskPedName;
        /**
         * tskPedOne, tskPedTwo and tskPedThree are separate Strings; only the first two have a
         * matching Guid field (tskPedOneGuid, tskPedTwoGuid), and nothing here derives one from
         * another.
         */
        private String tskPedOne;
        private String tskPedOneGuid;
        private String tskPedThree;
        private String tskPedTwo;
        private String tskPedTwoGuid;
        private String tskProjectGuid;
        private String tskProjectName;
        /**
         * tskPtyGuid and tskPtyType are stored side by side without any check that they agree.
         */
        private String tskPtyGuid;
        private String tskPtyType;
        private String tskRemark;
        private String tskStartTime;
        /**
         * Plain String; this class never resolves it against McTasksBean.tskmGuid, so a value with
         * no matching entry in mcTasks is stored without complaint.
         */
        private String tskTskmGuid;
        private int tskVersion;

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

        /**
         * Stores the value as given; null and an empty string are both accepted.
         */
        public void setTskTskmGuid(String tskTskmGuid) {
            this.tskTskmGuid = tskTskmGuid;
        }

        /**
         * Stores the argument without checks, so a lower number can replace a higher one.
         */
        public void setTskVersion(int tskVersion) {
            this.tskVersion = tskVersion;
        }
    }
}
