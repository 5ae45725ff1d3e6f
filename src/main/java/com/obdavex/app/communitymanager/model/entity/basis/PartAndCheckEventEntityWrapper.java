/*
 * Carries five lists as a subclass of EntityWrapper: three are typed with nested classes declared
 * in DeliveryEntityWrapper, and two use this file's own nested records, PartsCheckEventsBean and
 * ProblemTypesBean. Getters return the stored list reference and setters keep the caller's list,
 * so both sides share one mutable object. Each list is null until its setter runs.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

public class PartAndCheckEventEntityWrapper extends EntityWrapper {

    /**
     * Element types come from DeliveryEntityWrapper, so changing those nested classes also changes
     * what this wrapper carries.
     */
    private List<DeliveryEntityWrapper.CheckEventDetailsBean> checkEventDetails;

    private List<DeliveryEntityWrapper.CheckEventsBean> checkEvents;

    private List<PartsCheckEventsBean> partsCheckEvents;

    private List<ProblemTypesBean> problemTypes;

    private List<DeliveryEntityWrapper.PropertyPartsBean> propertyParts;

    /**
     * Returns the same list object held in the field, or null if setCheckEventDetails was never
     * called.
     */
    public List<DeliveryEntityWrapper.CheckEventDetailsBean> getCheckEventDetails() {
        return checkEventDetails;
    }

    public List<DeliveryEntityWrapper.CheckEventsBean> getCheckEvents() {
        return checkEvents;
    }

    public List<PartsCheckEventsBean> getPartsCheckEvents() {
        return partsCheckEvents;
    }

    public List<ProblemTypesBean> getProblemTypes() {
        return problemTypes;
    }

    public List<DeliveryEntityWrapper.PropertyPartsBean> getPropertyParts() {
        return propertyParts;
    }

    public void setCheckEventDetails(List<DeliveryEntityWrapper.CheckEventDetailsBean> checkEventDetails) {
        this.checkEventDetails = checkEventDetails;
    }

    public void setCheckEvents(List<DeliveryEntityWrapper.CheckEventsBean> checkEvents) {
        this.checkEvents = checkEvents;
    }

    /**
     * Keeps the caller's list without copying, so later edits to it by the caller show through
     * this wrapper.
     */
    public void setPartsCheckEvents(List<PartsCheckEventsBean> partsCheckEvents) {
        this.partsCheckEvents = partsCheckEvents;
    }

    public void setProblemTypes(List<ProblemTypesBean> problemTypes) {
        this.problemTypes = problemTypes;
    }

    public void setPropertyParts(List<DeliveryEntityWrapper.PropertyPartsBean> propertyParts) {
        this.propertyParts = propertyParts;
    }

    /**
     * Seven-field record; pceCeGuid and pcePpGuid are plain Strings, and nothing here checks them
     * against checkEvents or propertyParts entries.
     */
    public static class PartsCheckEventsBean {

        private String pceAddEmpGuid;
        private String pceAddEmpName;
        /**
         * Raw text; no date format is parsed or enforced.
         */
        private String pceAddTime;
        private int pceAutoId;
        private String pceCeGuid;
        private String pceGuid;
        private String pcePpGuid;

        public String getPceAddEmpGuid() {
            return pceAddEmpGuid;
        }

        public String getPceAddEmpName() {
            return pceAddEmpName;
        }

        public String getPceAddTime() {
            return pceAddTime;
        }

        public int getPceAutoId() {
            return pceAutoId;
        }

        public String getPceCeGuid() {
            return pceCeGuid;
        }

        public String getPceGuid() {
            return pceGuid;
        }

        public String getPcePpGuid() {
            return pcePpGuid;
        }

        public void setPceAddEmpGuid(String pceAddEmpGuid) {
            this.pceAddEmpGuid = pceAddEmpGuid;
        }

        public void setPceAddEmpName(String pceAddEmpName) {
            this.pceAddEmpName = pceAddEmpName;
        }

        public void setPceAddTime(String pceAddTime) {
            this.pceAddTime = pceAddTime;
        }

        public void setPceAutoId(int pceAutoId) {
            this.pceAutoId = pceAutoId;
        }

        public void setPceCeGuid(String pceCeGuid) {
            this.pceCeGuid = pceCeGuid;
        }

        public void setPceGuid(String pceGuid) {
            this.pceGuid = pceGuid;
        }

        public void setPcePpGuid(String pcePpGuid) {
            this.pcePpGuid = pcePpGuid;
        }
    }

    /**
     * Nine-field record whose id, sequence, status and type are ints defaulting to 0; the
     * problemTypes list stays in whatever order the setter received, since nothing here sorts by
     * sequence.
     */
    public static class ProblemTypesBean {

        private String createTime;
        private String customerGuid;
        private String customerName;
        private int id;
        private String name;
        private int sequence;
        private int status;
        private int type;
        private String updateTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getCustomerGuid() {
            return customerGuid;
        }

        public String getCustomerName() {
            return customerName;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSequence() {
            return sequence;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCustomerGuid(String customerGuid) {
            this.customerGuid = customerGuid;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Accepts any int; this class treats no value of type or status specially.
         */
        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

}
