/*
 * Carries two lists from the sign-in reply: property rows, and rows that tie a property to a
 * property type. Both nested beans are flat field holders whose getters and setters only copy
 * values. Any matching of guids between the two kinds of row happens outside this class.
 */
package com.obdavex.app.communitymanager.model.entity.square;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

import java.util.List;

/**
 * The sign-in reply: the properties and property-type links the employee may now work on, written to
 * PM_Property and PM_Property_PropertyType.
 * Each nested bean declares exactly the columns of its table, spelled as CMDBHelper spells them,
 * and nothing else: DaoUtil turns the declared fields into the column names of the insert.
 */
public class SignInEntityWrapper extends EntityWrapper {

    /**
     * Null until set. The getter hands back this same list, so changing it changes what this
     * wrapper holds.
     */
    private List<PropertysBean> propertys;
    /**
     * Independent of propertys: either list may be set, empty or null without the other.
     */
    private List<PropertyTypesBean> propertyTypes;

    public List<PropertysBean> getPropertys() {
        return propertys;
    }

    public void setPropertys(List<PropertysBean> propertys) {
        this.propertys = propertys;
    }

    public List<PropertyTypesBean> getPropertyTypes() {
        return propertyTypes;
    }

    public void setPropertyTypes(List<PropertyTypesBean> propertyTypes) {
        this.propertyTypes = propertyTypes;
    }

    /** One row of PM_Property. */
    public static class PropertysBean {
        /**
         * Adding, renaming or removing a field in this bean changes the column list of the insert,
         * so the table must change with it. Being an int, an id that is never set reads as 0, not
         * null.
         */
        private int ptyAutoId;
        private String ptyCode;
        private String ptyGuid;
        /**
         * Stored as a plain string. Nothing here checks that it names another row's ptyGuid.
         */
        private String ptyParentGuid;
        /**
         * Held alongside ptyParentGuid. Nothing in this class keeps the two in step.
         */
        private int ptyParentAutoId;
        private String ptyName;
        /**
         * Like ptyOrder, an int that reads 0 when never set, which cannot be told apart from a
         * real 0.
         */
        private int ptyType;
        private int ptyOrder;
        /**
         * Times are kept as strings with no parsing, so their format is whatever was set.
         */
        private String ptyAddTime;
        private String ptyModTime;
        /**
         * These guids are stored as given. None is checked for being empty.
         */
        private String ptyModEmpGuid;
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

    /** One row of PM_Property_PropertyType. */
    public static class PropertyTypesBean {
        /**
         * Like ptyAutoId, a plain int that reads 0 until set. A rename here changes its column
         * name too.
         */
        private int ptyPtAutoId;
        /**
         * Two guid strings held independently. This class does not verify that either refers to an
         * existing row.
         */
        private String ptyPtPtyTGuid;
        private String ptyPtPtyGuid;
        /**
         * Stored as the string that was set, with no time parsing.
         */
        private String ptyPtAddTime;

        public int getPtyPtAutoId() {
            return ptyPtAutoId;
        }

        public void setPtyPtAutoId(int ptyPtAutoId) {
            this.ptyPtAutoId = ptyPtAutoId;
        }

        public String getPtyPtPtyTGuid() {
            return ptyPtPtyTGuid;
        }

        public void setPtyPtPtyTGuid(String ptyPtPtyTGuid) {
            this.ptyPtPtyTGuid = ptyPtPtyTGuid;
        }

        public String getPtyPtPtyGuid() {
            return ptyPtPtyGuid;
        }

        public void setPtyPtPtyGuid(String ptyPtPtyGuid) {
            this.ptyPtPtyGuid = ptyPtPtyGuid;
        }

        public String getPtyPtAddTime() {
            return ptyPtAddTime;
        }

        public void setPtyPtAddTime(String ptyPtAddTime) {
            this.ptyPtAddTime = ptyPtAddTime;
        }
    }
}
