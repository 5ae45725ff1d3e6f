/*
 * Carries the reply that seeds the local lookup tables after login. Beside EntityWrapper's code
 * and content it holds eleven lists, one per table, whose elements are plain row beans without
 * logic. Every accessor reads or replaces a field directly, and lists go in and out by reference,
 * so a list obtained from a getter is the same object the wrapper holds. Values leave as they were
 * set: ints default to 0 when never set, strings and lists to null, and nothing here checks,
 * converts or sorts a field.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * The base data fetched after login (getAllBaseInfo). LoginActivity writes each list into its table of
 * the per-user database.
 * Each nested bean declares exactly the columns of its table, spelled as CMDBHelper spells them,
 * and nothing else: DaoUtil turns the declared fields into the column names of the insert.
 */
public class ManagerEntityWrapper extends EntityWrapper {

    /**
     * Every list here stays null until its setter runs, and nothing swaps in an empty list. Code
     * that walks the lists has to treat null as no rows. Rows keep the order in which they were
     * set.
     */
    private List<DepartmentsBean> departments;
    private List<PmPropertyTypesBean> pmPropertyTypes;
    private List<PmPostsBean> pmPosts;
    private List<PmEmployeeProfsBean> pmEmployeeProfs;
    private List<PmPropertysBean> pmPropertys;
    /**
     * The field starts with a lower-case r, but its accessors are getRMaintainCates and
     * setRMaintainCates. By the JavaBeans naming rule those accessors describe a property called
     * RMaintainCates, so tools that go by accessors and tools that go by fields see different
     * names.
     */
    private List<RMaintainCatesBean> rMaintainCates;
    private List<RStatesBean> rStates;
    /**
     * Same pattern as rMaintainCates: the q fields pair with accessors named getQ and setQ, which
     * JavaBeans naming reads as properties starting with an upper-case Q.
     */
    private List<QProEventPropertyTypesBean> qProEventPropertyTypes;
    private List<QProEventTypesBean> qProEventTypes;
    private List<QProEventsBean> qProEvents;
    private List<QProEventItemsBean> qProEventItems;

    /**
     * Returns the held list itself, so adding or removing rows through it changes what this
     * wrapper, and anything else reading it, sees.
     */
    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setDepartments(List<DepartmentsBean> departments) {
        this.departments = departments;
    }

    public List<PmPropertyTypesBean> getPmPropertyTypes() {
        return pmPropertyTypes;
    }

    public void setPmPropertyTypes(List<PmPropertyTypesBean> pmPropertyTypes) {
        this.pmPropertyTypes = pmPropertyTypes;
    }

    public List<PmPostsBean> getPmPosts() {
        return pmPosts;
    }

    public void setPmPosts(List<PmPostsBean> pmPosts) {
        this.pmPosts = pmPosts;
    }

    public List<PmEmployeeProfsBean> getPmEmployeeProfs() {
        return pmEmployeeProfs;
    }

    public void setPmEmployeeProfs(List<PmEmployeeProfsBean> pmEmployeeProfs) {
        this.pmEmployeeProfs = pmEmployeeProfs;
    }

    public List<PmPropertysBean> getPmPropertys() {
        return pmPropertys;
    }

    public void setPmPropertys(List<PmPropertysBean> pmPropertys) {
        this.pmPropertys = pmPropertys;
    }

    public List<RMaintainCatesBean> getRMaintainCates() {
        return rMaintainCates;
    }

    public void setRMaintainCates(List<RMaintainCatesBean> rMaintainCates) {
        this.rMaintainCates = rMaintainCates;
    }

    public List<RStatesBean> getRStates() {
        return rStates;
    }

    public void setRStates(List<RStatesBean> rStates) {
        this.rStates = rStates;
    }

    public List<QProEventPropertyTypesBean> getQProEventPropertyTypes() {
        return qProEventPropertyTypes;
    }

    public void setQProEventPropertyTypes(List<QProEventPropertyTypesBean> qProEventPropertyTypes) {
        this.qProEventPropertyTypes = qProEventPropertyTypes;
    }

    public List<QProEventTypesBean> getQProEventTypes() {
        return qProEventTypes;
    }

    public void setQProEventTypes(List<QProEventTypesBean> qProEventTypes) {
        this.qProEventTypes = qProEventTypes;
    }

    public List<QProEventsBean> getQProEvents() {
        return qProEvents;
    }

    public void setQProEvents(List<QProEventsBean> qProEvents) {
        this.qProEvents = qProEvents;
    }

    /**
     * Like every list getter here, returns null when this list was never set.
     */
    public List<QProEventItemsBean> getQProEventItems() {
        return qProEventItems;
    }

    public void setQProEventItems(List<QProEventItemsBean> qProEventItems) {
        this.qProEventItems = qProEventItems;
    }

    /** One row of PM_Department. */
    public static class DepartmentsBean {
        /**
         * An int, so a row whose value was never set keeps 0 and cannot be told apart from a real
         * 0. The same holds for every int field in these beans.
         */
        private int depAutoId;
        /**
         * Kept as the string received; nothing here checks its format or that it is unique across
         * rows.
         */
        private String depGuid;
        private String depCode;
        private String depName;
        /**
         * A sort position only; this class never reorders the list by it.
         */
        private int depOrder;
        /**
         * An int code whose values are not interpreted anywhere in this file.
         */
        private int depType;
        /**
         * Timestamps in all these beans are plain strings. No parsing, time zone or format is
         * applied, so the text set here is the text the row carries.
         */
        private String depAddTime;
        /**
         * The add and mod pairs each hold a time string and an employee guid. All four fields are
         * set independently, so a row can carry a mod time with no mod employee.
         */
        private String depAddEmpGuid;
        private String depModTime;
        private String depModEmpGuid;

        /**
         * Accessors only read and write, so a value set here is exactly the value read later, with
         * no trimming or defaulting.
         */
        public int getDepAutoId() {
            return depAutoId;
        }

        public void setDepAutoId(int depAutoId) {
            this.depAutoId = depAutoId;
        }

        public String getDepGuid() {
            return depGuid;
        }

        public void setDepGuid(String depGuid) {
            this.depGuid = depGuid;
        }

        public String getDepCode() {
            return depCode;
        }

        public void setDepCode(String depCode) {
            this.depCode = depCode;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public int getDepOrder() {
            return depOrder;
        }

        public void setDepOrder(int depOrder) {
            this.depOrder = depOrder;
        }

        public int getDepType() {
            return depType;
        }

        public void setDepType(int depType) {
            this.depType = depType;
        }

        public String getDepAddTime() {
            return depAddTime;
        }

        public void setDepAddTime(String depAddTime) {
            this.depAddTime = depAddTime;
        }

        public String getDepAddEmpGuid() {
            return depAddEmpGuid;
        }

        public void setDepAddEmpGuid(String depAddEmpGuid) {
            this.depAddEmpGuid = depAddEmpGuid;
        }

        public String getDepModTime() {
            return depModTime;
        }

        public void setDepModTime(String depModTime) {
            this.depModTime = depModTime;
        }

        public String getDepModEmpGuid() {
            return depModEmpGuid;
        }

        public void setDepModEmpGuid(String depModEmpGuid) {
            this.depModEmpGuid = depModEmpGuid;
        }
    }

    /** One row of PM_PropertyType. */
    public static class PmPropertyTypesBean {
        /**
         * These fields share the ptyT prefix, and their column names repeat it one for one.
         */
        private int ptyTAutoId;
        private String ptyTGuid;
        private String ptyTName;
        /**
         * A sort position as received, like depOrder.
         */
        private int ptyTOrder;
        private String ptyTAddEmpGuid;
        private String ptyTAddTime;
        /**
         * Its prefix reads pytT where the neighbouring fields read ptyT. Since the field name
         * becomes the column name, renaming this field means renaming the table column to match;
         * its getter and setter carry the same spelling.
         */
        private String pytTModEmpGuid;
        private String ptyTModTime;

        public int getPtyTAutoId() {
            return ptyTAutoId;
        }

        public void setPtyTAutoId(int ptyTAutoId) {
            this.ptyTAutoId = ptyTAutoId;
        }

        public String getPtyTGuid() {
            return ptyTGuid;
        }

        public void setPtyTGuid(String ptyTGuid) {
            this.ptyTGuid = ptyTGuid;
        }

        public String getPtyTName() {
            return ptyTName;
        }

        public void setPtyTName(String ptyTName) {
            this.ptyTName = ptyTName;
        }

        public int getPtyTOrder() {
            return ptyTOrder;
        }

        public void setPtyTOrder(int ptyTOrder) {
            this.ptyTOrder = ptyTOrder;
        }

        public String getPtyTAddEmpGuid() {
            return ptyTAddEmpGuid;
        }

        public void setPtyTAddEmpGuid(String ptyTAddEmpGuid) {
            this.ptyTAddEmpGuid = ptyTAddEmpGuid;
        }

        public String getPtyTAddTime() {
            return ptyTAddTime;
        }

        public void setPtyTAddTime(String ptyTAddTime) {
            this.ptyTAddTime = ptyTAddTime;
        }

        /**
         * Follows the field's pytT spelling, so a call to getPtyTModEmpGuid will not compile.
         */
        public String getPytTModEmpGuid() {
            return pytTModEmpGuid;
        }

        public void setPytTModEmpGuid(String pytTModEmpGuid) {
            this.pytTModEmpGuid = pytTModEmpGuid;
        }

        public String getPtyTModTime() {
            return ptyTModTime;
        }

        public void setPtyTModTime(String ptyTModTime) {
            this.ptyTModTime = ptyTModTime;
        }
    }

    /** One row of PM_Post. */
    public static class PmPostsBean {
        /**
         * These fields start with an upper-case P, and so do their column names. A reply mapped by
         * field name must use keys spelled exactly PAutoId, PGuid and so on.
         */
        private int PAutoId;
        private String PGuid;
        /**
         * A guid string like the others; nothing here checks it against the other lists.
         */
        private String PDepGuid;
        private String PName;
        private int POrder;
        private String PAddTime;
        private String PModTime;
        private String PAddEmpGuid;
        private String PModEmpGuid;

        /**
         * When the first two letters are upper-case, JavaBeans naming keeps the capital, so the
         * property described by getPAutoId is PAutoId, which matches the field.
         */
        public int getPAutoId() {
            return PAutoId;
        }

        public void setPAutoId(int PAutoId) {
            this.PAutoId = PAutoId;
        }

        public String getPGuid() {
            return PGuid;
        }

        public void setPGuid(String PGuid) {
            this.PGuid = PGuid;
        }

        public String getPDepGuid() {
            return PDepGuid;
        }

        public void setPDepGuid(String PDepGuid) {
            this.PDepGuid = PDepGuid;
        }

        public String getPName() {
            return PName;
        }

        public void setPName(String PName) {
            this.PName = PName;
        }

        public int getPOrder() {
            return POrder;
        }

        public void setPOrder(int POrder) {
            this.POrder = POrder;
        }

        public String getPAddTime() {
            return PAddTime;
        }

        public void setPAddTime(String PAddTime) {
            this.PAddTime = PAddTime;
        }

        public String getPModTime() {
            return PModTime;
        }

        public void setPModTime(String PModTime) {
            this.PModTime = PModTime;
        }

        public String getPAddEmpGuid() {
            return PAddEmpGuid;
        }

        public void setPAddEmpGuid(String PAddEmpGuid) {
            this.PAddEmpGuid = PAddEmpGuid;
        }

        public String getPModEmpGuid() {
            return PModEmpGuid;
        }

        public void setPModEmpGuid(String PModEmpGuid) {
            this.PModEmpGuid = PModEmpGuid;
        }
    }

    /** One row of PM_Employee_Prof. */
    public static class PmEmployeeProfsBean {
        /**
         * This bean has only an add time and no modified-by or modified-time fields, so it carries
         * no change record to fill.
         */
        private int epAutoId;
        private String epGuid;
        private String epName;
        /**
         * epState and epSort are ints and default to 0 when unset.
         */
        private int epState;
        private int epSort;
        private String epRemark;
        /**
         * Spelled epAddtime with a lower-case t, unlike the AddTime fields elsewhere. The column
         * is spelled the same way, so keep this spelling when matching it.
         */
        private String epAddtime;

        public int getEpAutoId() {
            return epAutoId;
        }

        public void setEpAutoId(int epAutoId) {
            this.epAutoId = epAutoId;
        }

        public String getEpGuid() {
            return epGuid;
        }

        public void setEpGuid(String epGuid) {
            this.epGuid = epGuid;
        }

        public String getEpName() {
            return epName;
        }

        public void setEpName(String epName) {
            this.epName = epName;
        }

        public int getEpState() {
            return epState;
        }

        public void setEpState(int epState) {
            this.epState = epState;
        }

        public int getEpSort() {
            return epSort;
        }

        public void setEpSort(int epSort) {
            this.epSort = epSort;
        }

        public String getEpRemark() {
            return epRemark;
        }

        public void setEpRemark(String epRemark) {
            this.epRemark = epRemark;
        }

        public String getEpAddtime() {
            return epAddtime;
        }

        public void setEpAddtime(String epAddtime) {
            this.epAddtime = epAddtime;
        }
    }

    /** One row of PM_Property. */
    public static class PmPropertysBean {
        /**
         * Thirteen fields, and any field added here must first exist as a column of the same name;
         * otherwise the insert names a column the table does not have.
         */
        private int ptyAutoId;
        private String ptyCode;
        private String ptyGuid;
        /**
         * The parent is held twice, as a guid string here and as an int auto id below. The two are
         * set separately, and nothing keeps them consistent.
         */
        private String ptyParentGuid;
        /**
         * An int, so a row with no parent set shows 0 here, while ptyParentGuid would be null.
         */
        private int ptyParentAutoId;
        private String ptyName;
        /**
         * ptyType and ptyOrder are int codes stored as received.
         */
        private int ptyType;
        private int ptyOrder;
        private String ptyAddTime;
        private String ptyModTime;
        /**
         * Only the mod employee is kept; this bean has no add-employee field.
         */
        private String ptyModEmpGuid;
        /**
         * ptyComGuid and ptyProjectGuid are further guid strings kept as received; no lookup is
         * done with them here.
         */
        private String ptyComGuid;
        private String ptyProjectGuid;

        public int getPtyAutoId() {
            return ptyAutoId;
        }

        public void setPtyAutoId(int ptyAutoId) {
            this.ptyAutoId = ptyAutoId;
        }

        public String getPtyCode() {
            return ptyCode;
        }

        public void setPtyCode(String ptyCode) {
            this.ptyCode = ptyCode;
        }

        public String getPtyGuid() {
            return ptyGuid;
        }

        public void setPtyGuid(String ptyGuid) {
            this.ptyGuid = ptyGuid;
        }

        public String getPtyParentGuid() {
            return ptyParentGuid;
        }

        public void setPtyParentGuid(String ptyParentGuid) {
            this.ptyParentGuid = ptyParentGuid;
        }

        public int getPtyParentAutoId() {
            return ptyParentAutoId;
        }

        public void setPtyParentAutoId(int ptyParentAutoId) {
            this.ptyParentAutoId = ptyParentAutoId;
        }

        public String getPtyName() {
            return ptyName;
        }

        public void setPtyName(String ptyName) {
            this.ptyName = ptyName;
        }

        public int getPtyType() {
            return ptyType;
        }

        public void setPtyType(int ptyType) {
            this.ptyType = ptyType;
        }

        public int getPtyOrder() {
            return ptyOrder;
        }

        public void setPtyOrder(int ptyOrder) {
            this.ptyOrder = ptyOrder;
        }

        public String getPtyAddTime() {
            return ptyAddTime;
        }

        public void setPtyAddTime(String ptyAddTime) {
            this.ptyAddTime = ptyAddTime;
        }

        public String getPtyModTime() {
            return ptyModTime;
        }

        public void setPtyModTime(String ptyModTime) {
            this.ptyModTime = ptyModTime;
        }

        public String getPtyModEmpGuid() {
            return ptyModEmpGuid;
        }

        public void setPtyModEmpGuid(String ptyModEmpGuid) {
            this.ptyModEmpGuid = ptyModEmpGuid;
        }

        public String getPtyComGuid() {
            return ptyComGuid;
        }

        public void setPtyComGuid(String ptyComGuid) {
            this.ptyComGuid = ptyComGuid;
        }

        public String getPtyProjectGuid() {
            return ptyProjectGuid;
        }

        public void setPtyProjectGuid(String ptyProjectGuid) {
            this.ptyProjectGuid = ptyProjectGuid;
        }
    }

    /** One row of R_Maintain_Cate. */
    public static class RMaintainCatesBean {
        /**
         * Fifteen fields, so by the field-to-column rule an insert of this row names fifteen
         * columns. Adding a field adds a sixteenth column, which the table must already have.
         */
        private int mcAutoId;
        private String mcGuid;
        private String mcCateName;
        /**
         * The parent here is an int id, not a guid string as in PmPropertysBean, so matching a
         * category to its parent means comparing ints.
         */
        private int mcParentId;
        private int mcSort;
        /**
         * mcOddNumber, mcFinishHour and mcState are ints kept as received, with 0 when unset.
         */
        private int mcOddNumber;
        private int mcFinishHour;
        private int mcState;
        private String mcAddTime;
        private String mcModTime;
        private String mcComGuid;
        /**
         * mcStandard and mcUnit are free strings; nothing here limits their content.
         */
        private String mcStandard;
        private String mcUnit;
        /**
         * The fees are strings, so no rounding or currency handling happens here. Totals need
         * parsing first, for example new BigDecimal(getMcLabourFee()) for an exact decimal sum. A
         * null fee would make that throw, so check for null first.
         */
        private String mcLabourFee;
        private String mcMaterialFee;

        public int getMcAutoId() {
            return mcAutoId;
        }

        public void setMcAutoId(int mcAutoId) {
            this.mcAutoId = mcAutoId;
        }

        public String getMcGuid() {
            return mcGuid;
        }

        public void setMcGuid(String mcGuid) {
            this.mcGuid = mcGuid;
        }

        public String getMcCateName() {
            return mcCateName;
        }

        public void setMcCateName(String mcCateName) {
            this.mcCateName = mcCateName;
        }

        public int getMcParentId() {
            return mcParentId;
        }

        public void setMcParentId(int mcParentId) {
            this.mcParentId = mcParentId;
        }

        public int getMcSort() {
            return mcSort;
        }

        public void setMcSort(int mcSort) {
            this.mcSort = mcSort;
        }

        public int getMcOddNumber() {
            return mcOddNumber;
        }

        public void setMcOddNumber(int mcOddNumber) {
            this.mcOddNumber = mcOddNumber;
        }

        public int getMcFinishHour() {
            return mcFinishHour;
        }

        public void setMcFinishHour(int mcFinishHour) {
            this.mcFinishHour = mcFinishHour;
        }

        public int getMcState() {
            return mcState;
        }

        public void setMcState(int mcState) {
            this.mcState = mcState;
        }

        public String getMcAddTime() {
            return mcAddTime;
        }

        public void setMcAddTime(String mcAddTime) {
            this.mcAddTime = mcAddTime;
        }

        public String getMcModTime() {
            return mcModTime;
        }

        public void setMcModTime(String mcModTime) {
            this.mcModTime = mcModTime;
        }

        public String getMcComGuid() {
            return mcComGuid;
        }

        public void setMcComGuid(String mcComGuid) {
            this.mcComGuid = mcComGuid;
        }

        public String getMcStandard() {
            return mcStandard;
        }

        public void setMcStandard(String mcStandard) {
            this.mcStandard = mcStandard;
        }

        public String getMcUnit() {
            return mcUnit;
        }

        public void setMcUnit(String mcUnit) {
            this.mcUnit = mcUnit;
        }

        public String getMcLabourFee() {
            return mcLabourFee;
        }

        public void setMcLabourFee(String mcLabourFee) {
            this.mcLabourFee = mcLabourFee;
        }

        public String getMcMaterialFee() {
            return mcMaterialFee;
        }

        public void setMcMaterialFee(String mcMaterialFee) {
            this.mcMaterialFee = mcMaterialFee;
        }
    }

    /** One row of R_State. */
    public static class RStatesBean {
        /**
         * The smallest row bean: an id, a guid, a title, an int state and an add time, with no
         * modification fields.
         */
        private int stAutoId;
        private String stGuid;
        private String stTitle;
        private int stState;
        private String stAddTime;

        public int getStAutoId() {
            return stAutoId;
        }

        public void setStAutoId(int stAutoId) {
            this.stAutoId = stAutoId;
        }

        public String getStGuid() {
            return stGuid;
        }

        public void setStGuid(String stGuid) {
            this.stGuid = stGuid;
        }

        public String getStTitle() {
            return stTitle;
        }

        public void setStTitle(String stTitle) {
            this.stTitle = stTitle;
        }

        public int getStState() {
            return stState;
        }

        public void setStState(int stState) {
            this.stState = stState;
        }

        public String getStAddTime() {
            return stAddTime;
        }

        public void setStAddTime(String stAddTime) {
            this.stAddTime = stAddTime;
        }
    }

    /** One row of Q_ProEvent_PropertyType. */
    public static class QProEventPropertyTypesBean {
        private int pptAutoId;
        private String pptGuid;
        /**
         * pptPeGuid and pptPtyTGuid are plain strings beside the row's own pptGuid; nothing here
         * checks them against the guids held in the other lists.
         */
        private String pptPeGuid;
        private String pptPtyTGuid;
        private String pptAddTime;

        public int getPptAutoId() {
            return pptAutoId;
        }

        public void setPptAutoId(int pptAutoId) {
            this.pptAutoId = pptAutoId;
        }

        public String getPptGuid() {
            return pptGuid;
        }

        public void setPptGuid(String pptGuid) {
            this.pptGuid = pptGuid;
        }

        public String getPptPeGuid() {
            return pptPeGuid;
        }

        public void setPptPeGuid(String pptPeGuid) {
            this.pptPeGuid = pptPeGuid;
        }

        public String getPptPtyTGuid() {
            return pptPtyTGuid;
        }

        public void setPptPtyTGuid(String pptPtyTGuid) {
            this.pptPtyTGuid = pptPtyTGuid;
        }

        public String getPptAddTime() {
            return pptAddTime;
        }

        public void setPptAddTime(String pptAddTime) {
            this.pptAddTime = pptAddTime;
        }
    }

    /** One row of Q_ProEventType. */
    public static class QProEventTypesBean {
        /**
         * Only four fields and no timestamps, so this bean has no add or modification times to
         * carry.
         */
        private int petAutoId;
        private String petGuid;
        private String petName;
        /**
         * A sort position as received.
         */
        private int petOrder;

        public int getPetAutoId() {
            return petAutoId;
        }

        public void setPetAutoId(int petAutoId) {
            this.petAutoId = petAutoId;
        }

        public String getPetGuid() {
            return petGuid;
        }

        public void setPetGuid(String petGuid) {
            this.petGuid = petGuid;
        }

        public String getPetName() {
            return petName;
        }

        public void setPetName(String petName) {
            this.petName = petName;
        }

        public int getPetOrder() {
            return petOrder;
        }

        public void setPetOrder(int petOrder) {
            this.petOrder = petOrder;
        }
    }

    /** One row of Q_ProEvent. */
    public static class QProEventsBean {
        private int peAutoId;
        /**
         * peCode is a string code, separate from the int peAutoId and from peGuid; all three are
         * kept as received.
         */
        private String peCode;
        private String peGuid;
        private String peTitle;
        private String peDepGuid;
        private String pePetGuid;
        /**
         * peRepairHour is a String, while peWorkRatedHour and peRepairRateHour below are ints.
         * Arithmetic across them needs peRepairHour parsed first, and an unset peRepairHour is
         * null rather than 0.
         */
        private String peRepairHour;
        /**
         * An int cannot hold a fraction such as 1.5, while the string in peRepairHour can.
         */
        private int peWorkRatedHour;
        private int peRepairRateHour;
        private String peRemark;
        private String peAddTime;
        private String peModEmpGuid;
        private String peModTime;

        public int getPeAutoId() {
            return peAutoId;
        }

        public void setPeAutoId(int peAutoId) {
            this.peAutoId = peAutoId;
        }

        public String getPeCode() {
            return peCode;
        }

        public void setPeCode(String peCode) {
            this.peCode = peCode;
        }

        public String getPeGuid() {
            return peGuid;
        }

        public void setPeGuid(String peGuid) {
            this.peGuid = peGuid;
        }

        public String getPeTitle() {
            return peTitle;
        }

        public void setPeTitle(String peTitle) {
            this.peTitle = peTitle;
        }

        public String getPeDepGuid() {
            return peDepGuid;
        }

        public void setPeDepGuid(String peDepGuid) {
            this.peDepGuid = peDepGuid;
        }

        public String getPePetGuid() {
            return pePetGuid;
        }

        public void setPePetGuid(String pePetGuid) {
            this.pePetGuid = pePetGuid;
        }

        public String getPeRepairHour() {
            return peRepairHour;
        }

        public void setPeRepairHour(String peRepairHour) {
            this.peRepairHour = peRepairHour;
        }

        public int getPeWorkRatedHour() {
            return peWorkRatedHour;
        }

        public void setPeWorkRatedHour(int peWorkRatedHour) {
            this.peWorkRatedHour = peWorkRatedHour;
        }

        public int getPeRepairRateHour() {
            return peRepairRateHour;
        }

        public void setPeRepairRateHour(int peRepairRateHour) {
            this.peRepairRateHour = peRepairRateHour;
        }

        public String getPeRemark() {
            return peRemark;
        }

        public void setPeRemark(String peRemark) {
            this.peRemark = peRemark;
        }

        public String getPeAddTime() {
            return peAddTime;
        }

        public void setPeAddTime(String peAddTime) {
            this.peAddTime = peAddTime;
        }

        public String getPeModEmpGuid() {
            return peModEmpGuid;
        }

        public void setPeModEmpGuid(String peModEmpGuid) {
            this.peModEmpGuid = peModEmpGuid;
        }

        public String getPeModTime() {
            return peModTime;
        }

        public void setPeModTime(String peModTime) {
            this.peModTime = peModTime;
        }
    }

    /** One row of Q_ProEventItem. */
    public static class QProEventItemsBean {
        private int peiAutoId;
        private String peiGuid;
        /**
         * A guid string kept as received; nothing here checks it against the guids in qProEvents.
         */
        private String peiPeGuid;
        /**
         * peiTitle and peiContent are free strings; no length limit is applied here.
         */
        private String peiTitle;
        private String peiContent;
        /**
         * A sort position only; rows keep the order in which they were set, whatever this value
         * is.
         */
        private int peiOrder;
        private String peiModEmpGuid;
        private String peiModTime;
        private String peiAddEmpGuid;
        /**
         * Items carry both add and mod pairs, like departments and posts, unlike event types and
         * states.
         */
        private String peiAddTime;

        public int getPeiAutoId() {
            return peiAutoId;
        }

        public void setPeiAutoId(int peiAutoId) {
            this.peiAutoId = peiAutoId;
        }

        public String getPeiGuid() {
            return peiGuid;
        }

        public void setPeiGuid(String peiGuid) {
            this.peiGuid = peiGuid;
        }

        public String getPeiPeGuid() {
            return peiPeGuid;
        }

        public void setPeiPeGuid(String peiPeGuid) {
            this.peiPeGuid = peiPeGuid;
        }

        public String getPeiTitle() {
            return peiTitle;
        }

        public void setPeiTitle(String peiTitle) {
            this.peiTitle = peiTitle;
        }

        public String getPeiContent() {
            return peiContent;
        }

        public void setPeiContent(String peiContent) {
            this.peiContent = peiContent;
        }

        public int getPeiOrder() {
            return peiOrder;
        }

        public void setPeiOrder(int peiOrder) {
            this.peiOrder = peiOrder;
        }

        public String getPeiModEmpGuid() {
            return peiModEmpGuid;
        }

        public void setPeiModEmpGuid(String peiModEmpGuid) {
            this.peiModEmpGuid = peiModEmpGuid;
        }

        public String getPeiModTime() {
            return peiModTime;
        }

        public void setPeiModTime(String peiModTime) {
            this.peiModTime = peiModTime;
        }

        public String getPeiAddEmpGuid() {
            return peiAddEmpGuid;
        }

        public void setPeiAddEmpGuid(String peiAddEmpGuid) {
            this.peiAddEmpGuid = peiAddEmpGuid;
        }

        public String getPeiAddTime() {
            return peiAddTime;
        }

        public void setPeiAddTime(String peiAddTime) {
            this.peiAddTime = peiAddTime;
        }
    }
}
