/*
 * Holds one batch of related records as fourteen lists, each typed by its own nested bean class,
 * with one getter and one setter per list and no other logic. Each nested bean is a flat set of
 * private fields with plain accessors. Links between record types are kept only as String values,
 * whose names often echo the guid field of another bean, and nothing here resolves, matches or
 * checks them. The wrapper and beans share no state and need no call order. Every setter accepts
 * any value, including null lists, null strings and any int, without validation.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * Nothing in this class overrides or calls into EntityWrapper; it only adds the list fields. A
 * list whose setter never ran stays null, not empty, so callers that iterate a getter result must
 * handle null themselves.
 */
public class DeliveryEntityWrapper extends EntityWrapper{

    /**
     * The element type's ptpedPpGuid, ptpedCedGuid, ptpedCeGuid and ptpedRtGuid name-match guid
     * fields in PropertyPartsBean, CheckEventDetailsBean, CheckEventsBean and RoomTypesBean. That
     * match is by name only; no lookup between these lists exists in this class.
     */
    private List<TypePartsEventDetailsBean> typePartsEventDetails;

    /**
     * Elements carry cedCeGuid, which name-matches ceGuid in the checkEvents list. Nothing keeps
     * the two lists consistent, so an element may point at a guid absent from checkEvents.
     */
    private List<CheckEventDetailsBean> checkEventDetails;

    /**
     * Element order is whatever the setter received; ceOrder inside each element is not used to
     * sort this list.
     */
    private List<CheckEventsBean> checkEvents;

    /**
     * Several other beans hold strings that name-match CGuid here: cedcCGuid in
     * eventDetailCompanys and cdCGuid in companyDeps.
     */
    private List<CompanysBean> companys;

    private List<RoomTypesBean> roomTypes;

    /**
     * Elements pair two string keys, rtpPpGuid and rtpRtGuid, so this list reads like a join
     * between propertyParts and roomTypes, but no join is performed here.
     */
    private List<RoomTypePartsBean> roomTypeParts;

    private List<RoomTypeFileBean> roomTypeFile;

    private List<PropertyPartsBean> propertyParts;

    /**
     * Same shape as roomTypeParts: each element pairs pceCeGuid with pcePpGuid as plain strings.
     */
    private List<PropertyPartCheckEventsBean> propertyPartCheckEvents;

    private List<LevelsBean> levels;

    /**
     * Each element pairs cedcCGuid with cedcCedGuid, name-matching CompanysBean.CGuid and
     * CheckEventDetailsBean.cedGuid.
     */
    private List<EventDetailCompanysBean> eventDetailCompanys;

    private List<CompanyDepsBean> companyDeps;

    /**
     * Elements pair cedtCeGuid with cedtDtGuid, which name-match CheckEventsBean.ceGuid and
     * DecorationTypesBean.dtGuid.
     */
    private List<EventDecorationTypesBean> eventDecorationTypes;

    private List<DecorationTypesBean> decorationTypes;

    /**
     * Returns the stored reference itself, not a copy, so adding or removing elements through the
     * result changes this wrapper. Returns null if the setter never ran or was given null.
     */
    public List<TypePartsEventDetailsBean> getTypePartsEventDetails() {
        return typePartsEventDetails;
    }

    /**
     * Keeps the caller's list object as is; later changes the caller makes to that list show
     * through every getter call. Passing null clears the field.
     */
    public void setTypePartsEventDetails(List<TypePartsEventDetailsBean> typePartsEventDetails) {
        this.typePartsEventDetails = typePartsEventDetails;
    }

    public List<CheckEventDetailsBean> getCheckEventDetails() {
        return checkEventDetails;
    }

    public void setCheckEventDetails(List<CheckEventDetailsBean> checkEventDetails) {
        this.checkEventDetails = checkEventDetails;
    }

    /**
     * Like every getter in this class, this hands out the live list rather than a snapshot.
     */
    public List<CheckEventsBean> getCheckEvents() {
        return checkEvents;
    }

    /**
     * Replaces the whole list; there is no method to append single elements, so callers build the
     * list first and then set it.
     */
    public void setCheckEvents(List<CheckEventsBean> checkEvents) {
        this.checkEvents = checkEvents;
    }

    public List<CompanysBean> getCompanys() {
        return companys;
    }

    public void setCompanys(List<CompanysBean> companys) {
        this.companys = companys;
    }

    public List<RoomTypesBean> getRoomTypes() {
        return roomTypes;
    }

    public void setRoomTypes(List<RoomTypesBean> roomTypes) {
        this.roomTypes = roomTypes;
    }

    public List<RoomTypePartsBean> getRoomTypeParts() {
        return roomTypeParts;
    }

    public void setRoomTypeParts(List<RoomTypePartsBean> roomTypeParts) {
        this.roomTypeParts = roomTypeParts;
    }

    /**
     * Returns the list for roomTypeFile, whose element type is RoomTypeFileBean; the singular
     * field name does not mean a single element.
     */
    public List<RoomTypeFileBean> getRoomTypeFile() {
        return roomTypeFile;
    }

    public void setRoomTypeFile(List<RoomTypeFileBean> roomTypeFile) {
        this.roomTypeFile = roomTypeFile;
    }

    public List<PropertyPartsBean> getPropertyParts() {
        return propertyParts;
    }

    public void setPropertyParts(List<PropertyPartsBean> propertyParts) {
        this.propertyParts = propertyParts;
    }

    public List<PropertyPartCheckEventsBean> getPropertyPartCheckEvents() {
        return propertyPartCheckEvents;
    }

    public void setPropertyPartCheckEvents(List<PropertyPartCheckEventsBean> propertyPartCheckEvents) {
        this.propertyPartCheckEvents = propertyPartCheckEvents;
    }

    public List<LevelsBean> getLevels() {
        return levels;
    }

    public void setLevels(List<LevelsBean> levels) {
        this.levels = levels;
    }

    public List<EventDetailCompanysBean> getEventDetailCompanys() {
        return eventDetailCompanys;
    }

    public void setEventDetailCompanys(List<EventDetailCompanysBean> eventDetailCompanys) {
        this.eventDetailCompanys = eventDetailCompanys;
    }

    public List<CompanyDepsBean> getCompanyDeps() {
        return companyDeps;
    }

    public void setCompanyDeps(List<CompanyDepsBean> companyDeps) {
        this.companyDeps = companyDeps;
    }

    public List<EventDecorationTypesBean> getEventDecorationTypes() {
        return eventDecorationTypes;
    }

    public void setEventDecorationTypes(List<EventDecorationTypesBean> eventDecorationTypes) {
        this.eventDecorationTypes = eventDecorationTypes;
    }

    public List<DecorationTypesBean> getDecorationTypes() {
        return decorationTypes;
    }

    public void setDecorationTypes(List<DecorationTypesBean> decorationTypes) {
        this.decorationTypes = decorationTypes;
    }

    /**
     * A record with one int id and nine strings, seven of whose names end in Guid. ptpedGuid looks
     * like the record's own key, and the rest reference other beans by string. ptpedAddTime is
     * text with no parsing, and ptpedAddEmpName is free text.
     */
    public static class TypePartsEventDetailsBean {

        private String ptpedAddEmpName;
        /**
         * An int defaulting to 0 when never set, so an unset id cannot be told apart from a real
         * id of 0.
         */
        private int ptpedAutoId;
        private String ptpedProjectGuid;
        private String ptpedPpGuid;
        private String ptpedCedGuid;
        /**
         * Kept as a String; no date format is parsed or checked, so any value, including null or
         * an empty string, is accepted.
         */
        private String ptpedAddTime;
        private String ptpedGuid;
        private String ptpedCeGuid;
        /**
         * Name-matches no guid field among the beans here; CompanysBean's key is CGuid, so callers
         * must not assume this suffix lines up with that one.
         */
        private String ptpedComGuid;
        private String ptpedRtGuid;

        public String getPtpedAddEmpName() {
            return ptpedAddEmpName;
        }

        public void setPtpedAddEmpName(String ptpedAddEmpName) {
            this.ptpedAddEmpName = ptpedAddEmpName;
        }

        public int getPtpedAutoId() {
            return ptpedAutoId;
        }

        public void setPtpedAutoId(int ptpedAutoId) {
            this.ptpedAutoId = ptpedAutoId;
        }

        public String getPtpedProjectGuid() {
            return ptpedProjectGuid;
        }

        public void setPtpedProjectGuid(String ptpedProjectGuid) {
            this.ptpedProjectGuid = ptpedProjectGuid;
        }

        public String getPtpedPpGuid() {
            return ptpedPpGuid;
        }

        public void setPtpedPpGuid(String ptpedPpGuid) {
            this.ptpedPpGuid = ptpedPpGuid;
        }

        public String getPtpedCedGuid() {
            return ptpedCedGuid;
        }

        public void setPtpedCedGuid(String ptpedCedGuid) {
            this.ptpedCedGuid = ptpedCedGuid;
        }

        public String getPtpedAddTime() {
            return ptpedAddTime;
        }

        public void setPtpedAddTime(String ptpedAddTime) {
            this.ptpedAddTime = ptpedAddTime;
        }

        public String getPtpedGuid() {
            return ptpedGuid;
        }

        public void setPtpedGuid(String ptpedGuid) {
            this.ptpedGuid = ptpedGuid;
        }

        public String getPtpedCeGuid() {
            return ptpedCeGuid;
        }

        public void setPtpedCeGuid(String ptpedCeGuid) {
            this.ptpedCeGuid = ptpedCeGuid;
        }

        public String getPtpedComGuid() {
            return ptpedComGuid;
        }

        public void setPtpedComGuid(String ptpedComGuid) {
            this.ptpedComGuid = ptpedComGuid;
        }

        public String getPtpedRtGuid() {
            return ptpedRtGuid;
        }

        public void setPtpedRtGuid(String ptpedRtGuid) {
            this.ptpedRtGuid = ptpedRtGuid;
        }
    }

    /**
     * Plain record with a string key, cedGuid, and a parent-like reference, cedCeGuid. Three int
     * fields, cedIstate, cedOrder and cedRepairTimeLimit, take any int and default to 0.
     */
    public static class CheckEventDetailsBean {

        private String cedAddTime;
        private int cedAutoId;
        private String cedCeGuid;
        private String cedCode;
        private String cedGuid;
        /**
         * No range is enforced; any int, negative included, is stored as given.
         */
        private int cedIstate;
        /**
         * Used by no code here; lists of these beans are not sorted by it.
         */
        private int cedOrder;
        /**
         * The code gives no unit or range for this limit; a value of 0 results both from an
         * explicit set and from never setting it.
         */
        private int cedRepairTimeLimit;
        private String cedTitle;

        public String getCedAddTime() {
            return cedAddTime;
        }

        public void setCedAddTime(String cedAddTime) {
            this.cedAddTime = cedAddTime;
        }

        public int getCedAutoId() {
            return cedAutoId;
        }

        public void setCedAutoId(int cedAutoId) {
            this.cedAutoId = cedAutoId;
        }

        public String getCedCeGuid() {
            return cedCeGuid;
        }

        public void setCedCeGuid(String cedCeGuid) {
            this.cedCeGuid = cedCeGuid;
        }

        public String getCedCode() {
            return cedCode;
        }

        public void setCedCode(String cedCode) {
            this.cedCode = cedCode;
        }

        public String getCedGuid() {
            return cedGuid;
        }

        public void setCedGuid(String cedGuid) {
            this.cedGuid = cedGuid;
        }

        public int getCedIstate() {
            return cedIstate;
        }

        /**
         * Stores the value unchecked; callers that treat it as a state code must validate it
         * themselves.
         */
        public void setCedIstate(int cedIstate) {
            this.cedIstate = cedIstate;
        }

        public int getCedOrder() {
            return cedOrder;
        }

        public void setCedOrder(int cedOrder) {
            this.cedOrder = cedOrder;
        }

        public int getCedRepairTimeLimit() {
            return cedRepairTimeLimit;
        }

        public void setCedRepairTimeLimit(int cedRepairTimeLimit) {
            this.cedRepairTimeLimit = cedRepairTimeLimit;
        }

        public String getCedTitle() {
            return cedTitle;
        }

        public void setCedTitle(String cedTitle) {
            this.cedTitle = cedTitle;
        }
    }

    /**
     * Record keyed by ceGuid, with audit-style fields ceModEmpGuid, ceModEmpName and ceModTime
     * kept as plain strings. ceIsValid is an int rather than a boolean, so any int is accepted,
     * not just 0 and 1.
     */
    public static class CheckEventsBean {

        private int ceAutoId;
        private String ceCode;
        private String ceGuid;
        /**
         * Defaults to 0 when unset, which matters if callers read 0 as a meaningful flag value.
         */
        private int ceIsValid;
        private String ceModEmpGuid;
        private String ceModEmpName;
        private String ceModTime;
        private int ceOrder;
        private String ceRemark;
        private String ceShortIntro;
        private String ceTitle;

        public int getCeAutoId() {
            return ceAutoId;
        }

        public void setCeAutoId(int ceAutoId) {
            this.ceAutoId = ceAutoId;
        }

        public String getCeCode() {
            return ceCode;
        }

        public void setCeCode(String ceCode) {
            this.ceCode = ceCode;
        }

        public String getCeGuid() {
            return ceGuid;
        }

        public void setCeGuid(String ceGuid) {
            this.ceGuid = ceGuid;
        }

        public int getCeIsValid() {
            return ceIsValid;
        }

        public void setCeIsValid(int ceIsValid) {
            this.ceIsValid = ceIsValid;
        }

        public String getCeModEmpGuid() {
            return ceModEmpGuid;
        }

        public void setCeModEmpGuid(String ceModEmpGuid) {
            this.ceModEmpGuid = ceModEmpGuid;
        }

        public String getCeModEmpName() {
            return ceModEmpName;
        }

        public void setCeModEmpName(String ceModEmpName) {
            this.ceModEmpName = ceModEmpName;
        }

        public String getCeModTime() {
            return ceModTime;
        }

        public void setCeModTime(String ceModTime) {
            this.ceModTime = ceModTime;
        }

        public int getCeOrder() {
            return ceOrder;
        }

        public void setCeOrder(int ceOrder) {
            this.ceOrder = ceOrder;
        }

        public String getCeRemark() {
            return ceRemark;
        }

        public void setCeRemark(String ceRemark) {
            this.ceRemark = ceRemark;
        }

        public String getCeTitle() {
            return ceTitle;
        }

        public void setCeTitle(String ceTitle) {
            this.ceTitle = ceTitle;
        }

        /**
         * Accessors for ceShortIntro follow those for ceTitle, unlike the field order; the order
         * of methods has no effect.
         */
        public String getCeShortIntro() {
            return ceShortIntro;
        }

        public void setCeShortIntro(String ceShortIntro) {
            this.ceShortIntro = ceShortIntro;
        }
    }

    /**
     * Fields start with a capital C followed by another capital. Under the JavaBeans rule, a name
     * whose first two letters are capitals is not decapitalized, so getCAddTime maps to property
     * CAddTime, not cAddTime. Tools that derive property names from these accessors by that rule
     * will use the capitalized forms.
     */
    public static class CompanysBean {

        private String CAddTime;
        private int CAutoId;
        private String CContactName;
        private String CContactPhone;
        private String CContactPwd;
        private String CCtGuid;
        /**
         * Name-matched by cedcCGuid in EventDetailCompanysBean and cdCGuid in CompanyDepsBean; the
         * match is not enforced.
         */
        private String CGuid;
        /**
         * Takes any int; no state values are defined or checked here.
         */
        private int CIstate;
        private String CLeaderName;
        private String CLeaderPhone;
        private String CLeaderPwd;
        private String CName;
        private String CNature;
        private String CShortName;

        public String getCAddTime() {
            return CAddTime;
        }

        public void setCAddTime(String CAddTime) {
            this.CAddTime = CAddTime;
        }

        public int getCAutoId() {
            return CAutoId;
        }

        public void setCAutoId(int CAutoId) {
            this.CAutoId = CAutoId;
        }

        public String getCContactName() {
            return CContactName;
        }

        public void setCContactName(String CContactName) {
            this.CContactName = CContactName;
        }

        public String getCContactPhone() {
            return CContactPhone;
        }

        public void setCContactPhone(String CContactPhone) {
            this.CContactPhone = CContactPhone;
        }

        public String getCContactPwd() {
            return CContactPwd;
        }

        public void setCContactPwd(String CContactPwd) {
            // Stores whatever string it is given, with no transformation applied by this method.
            this.CContactPwd = CContactPwd;
        }

        public String getCCtGuid() {
            return CCtGuid;
        }

        public void setCCtGuid(String CCtGuid) {
            this.CCtGuid = CCtGuid;
        }

        public String getCGuid() {
            return CGuid;
        }

        public void setCGuid(String CGuid) {
            this.CGuid = CGuid;
        }

        public int getCIstate() {
            return CIstate;
        }

        public void setCIstate(int CIstate) {
            this.CIstate = CIstate;
        }

        public String getCLeaderName() {
            return CLeaderName;
        }

        public void setCLeaderName(String CLeaderName) {
            this.CLeaderName = CLeaderName;
        }

        public String getCLeaderPhone() {
            return CLeaderPhone;
        }

        public void setCLeaderPhone(String CLeaderPhone) {
            this.CLeaderPhone = CLeaderPhone;
        }

        public String getCLeaderPwd() {
            return CLeaderPwd;
        }

        public void setCLeaderPwd(String CLeaderPwd) {
            this.CLeaderPwd = CLeaderPwd;
        }

        public String getCName() {
            return CName;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }

        public String getCNature() {
            return CNature;
        }

        public void setCNature(String CNature) {
            this.CNature = CNature;
        }

        public String getCShortName() {
            return CShortName;
        }

        public void setCShortName(String CShortName) {
            this.CShortName = CShortName;
        }
    }

    /**
     * Record keyed by rtGuid; rtDtGuid name-matches DecorationTypesBean.dtGuid. rtIstate accepts
     * any int.
     */
    public static class RoomTypesBean {

        private int rtAutoId;
        private String rtDtGuid;
        private String rtGuid;
        private int rtIstate;
        private String rtName;
        private String rtRemark;

        public int getRtAutoId() {
            return rtAutoId;
        }

        public void setRtAutoId(int rtAutoId) {
            this.rtAutoId = rtAutoId;
        }

        public String getRtDtGuid() {
            return rtDtGuid;
        }

        public void setRtDtGuid(String rtDtGuid) {
            this.rtDtGuid = rtDtGuid;
        }

        public String getRtGuid() {
            return rtGuid;
        }

        public void setRtGuid(String rtGuid) {
            this.rtGuid = rtGuid;
        }

        public int getRtIstate() {
            return rtIstate;
        }

        public void setRtIstate(int rtIstate) {
            this.rtIstate = rtIstate;
        }

        public String getRtName() {
            return rtName;
        }

        public void setRtName(String rtName) {
            this.rtName = rtName;
        }

        public String getRtRemark() {
            return rtRemark;
        }

        public void setRtRemark(String rtRemark) {
            this.rtRemark = rtRemark;
        }
    }

    /**
     * Link record holding two references, rtpPpGuid and rtpRtGuid, plus its own rtpGuid and a text
     * add time. Duplicate or dangling pairs are not prevented here.
     */
    public static class RoomTypePartsBean {

        private String rtpAddTime;
        private int rtpAutoId;
        private String rtpGuid;
        private String rtpPpGuid;
        private String rtpRtGuid;

        public String getRtpAddTime() {
            return rtpAddTime;
        }

        public void setRtpAddTime(String rtpAddTime) {
            this.rtpAddTime = rtpAddTime;
        }

        public int getRtpAutoId() {
            return rtpAutoId;
        }

        public void setRtpAutoId(int rtpAutoId) {
            this.rtpAutoId = rtpAutoId;
        }

        public String getRtpGuid() {
            return rtpGuid;
        }

        public void setRtpGuid(String rtpGuid) {
            this.rtpGuid = rtpGuid;
        }

        public String getRtpPpGuid() {
            return rtpPpGuid;
        }

        public void setRtpPpGuid(String rtpPpGuid) {
            this.rtpPpGuid = rtpPpGuid;
        }

        public String getRtpRtGuid() {
            return rtpRtGuid;
        }

        public void setRtpRtGuid(String rtpRtGuid) {
            this.rtpRtGuid = rtpRtGuid;
        }
    }

    /**
     * F-prefixed fields follow the same JavaBeans capital rule as CompanysBean, so FPath stays
     * FPath as a property name. FFileName, FExtension, FPath and FUrl are independent strings;
     * nothing keeps the extension consistent with the file name, or the path with the URL.
     */
    public static class RoomTypeFileBean {

        private String FAddTime;
        private int FAutoId;
        private String FExtension;
        private String FFileName;
        /**
         * The only reference field in this bean; it name-matches no guid field among the beans
         * here.
         */
        private String FGroupGuid;
        private String FGuid;
        private String FPath;
        private String FUrl;

        public String getFAddTime() {
            return FAddTime;
        }

        public void setFAddTime(String FAddTime) {
            this.FAddTime = FAddTime;
        }

        public int getFAutoId() {
            return FAutoId;
        }

        public void setFAutoId(int FAutoId) {
            this.FAutoId = FAutoId;
        }

        public String getFExtension() {
            return FExtension;
        }

        public void setFExtension(String FExtension) {
            this.FExtension = FExtension;
        }

        public String getFFileName() {
            return FFileName;
        }

        public void setFFileName(String FFileName) {
            this.FFileName = FFileName;
        }

        public String getFGroupGuid() {
            return FGroupGuid;
        }

        public void setFGroupGuid(String FGroupGuid) {
            this.FGroupGuid = FGroupGuid;
        }

        public String getFGuid() {
            return FGuid;
        }

        public void setFGuid(String FGuid) {
            this.FGuid = FGuid;
        }

        public String getFPath() {
            return FPath;
        }

        public void setFPath(String FPath) {
            this.FPath = FPath;
        }

        public String getFUrl() {
            return FUrl;
        }

        public void setFUrl(String FUrl) {
            this.FUrl = FUrl;
        }
    }

    /**
     * Record keyed by ppGuid, name-matched by ptpedPpGuid, rtpPpGuid and pcePpGuid in other beans.
     * ppIstate and ppOrder are unchecked ints defaulting to 0.
     */
    public static class PropertyPartsBean {

        private int ppAutoId;
        private String ppCode;
        private String ppGuid;
        private int ppIstate;
        private String ppName;
        private int ppOrder;
        private String ppRemark;

        public int getPpAutoId() {
            return ppAutoId;
        }

        public void setPpAutoId(int ppAutoId) {
            this.ppAutoId = ppAutoId;
        }

        public String getPpCode() {
            return ppCode;
        }

        public void setPpCode(String ppCode) {
            this.ppCode = ppCode;
        }

        public String getPpGuid() {
            return ppGuid;
        }

        public void setPpGuid(String ppGuid) {
            this.ppGuid = ppGuid;
        }

        public int getPpIstate() {
            return ppIstate;
        }

        public void setPpIstate(int ppIstate) {
            this.ppIstate = ppIstate;
        }

        public String getPpName() {
            return ppName;
        }

        public void setPpName(String ppName) {
            this.ppName = ppName;
        }

        public int getPpOrder() {
            return ppOrder;
        }

        public void setPpOrder(int ppOrder) {
            this.ppOrder = ppOrder;
        }

        public String getPpRemark() {
            return ppRemark;
        }

        public void setPpRemark(String ppRemark) {
            this.ppRemark = ppRemark;
        }
    }

    /**
     * Link record pairing pceCeGuid with pcePpGuid as plain strings, with its own pceGuid key and
     * a text add time.
     */
    public static class PropertyPartCheckEventsBean {

        private String pceAddTime;
        private int pceAutoId;
        private String pceCeGuid;
        private String pceGuid;
        private String pcePpGuid;

        public String getPceAddTime() {
            return pceAddTime;
        }

        public void setPceAddTime(String pceAddTime) {
            this.pceAddTime = pceAddTime;
        }

        public int getPceAutoId() {
            return pceAutoId;
        }

        public void setPceAutoId(int pceAutoId) {
            this.pceAutoId = pceAutoId;
        }

        public String getPceCeGuid() {
            return pceCeGuid;
        }

        public void setPceCeGuid(String pceCeGuid) {
            this.pceCeGuid = pceCeGuid;
        }

        public String getPceGuid() {
            return pceGuid;
        }

        public void setPceGuid(String pceGuid) {
            this.pceGuid = pceGuid;
        }

        public String getPcePpGuid() {
            return pcePpGuid;
        }

        public void setPcePpGuid(String pcePpGuid) {
            this.pcePpGuid = pcePpGuid;
        }
    }

    /**
     * The L-prefixed fields map, by the JavaBeans capital rule, to property names such as LGuid
     * and LName rather than lGuid or lName.
     */
    public static class LevelsBean {

        private String LAddTime;
        private int LAutoId;
        private String LGuid;
        private String LName;

        public String getLAddTime() {
            return LAddTime;
        }

        public void setLAddTime(String LAddTime) {
            this.LAddTime = LAddTime;
        }

        public int getLAutoId() {
            return LAutoId;
        }

        public void setLAutoId(int LAutoId) {
            this.LAutoId = LAutoId;
        }

        public String getLGuid() {
            return LGuid;
        }

        public void setLGuid(String LGuid) {
            this.LGuid = LGuid;
        }

        public String getLName() {
            return LName;
        }

        public void setLName(String LName) {
            this.LName = LName;
        }
    }

    /**
     * Link record pairing a company reference, cedcCGuid, with an event detail reference,
     * cedcCedGuid. Both are plain strings and may be null.
     */
    public static class EventDetailCompanysBean {

        private String cedcAddTime;
        private int cedcAutoId;
        private String cedcCGuid;
        private String cedcCedGuid;
        private String cedcGuid;

        public String getCedcAddTime() {
            return cedcAddTime;
        }

        public void setCedcAddTime(String cedcAddTime) {
            this.cedcAddTime = cedcAddTime;
        }

        public int getCedcAutoId() {
            return cedcAutoId;
        }

        public void setCedcAutoId(int cedcAutoId) {
            this.cedcAutoId = cedcAutoId;
        }

        public String getCedcCGuid() {
            return cedcCGuid;
        }

        public void setCedcCGuid(String cedcCGuid) {
            this.cedcCGuid = cedcCGuid;
        }

        public String getCedcCedGuid() {
            return cedcCedGuid;
        }

        public void setCedcCedGuid(String cedcCedGuid) {
            this.cedcCedGuid = cedcCedGuid;
        }

        public String getCedcGuid() {
            return cedcGuid;
        }

        public void setCedcGuid(String cedcGuid) {
            this.cedcGuid = cedcGuid;
        }
    }

    /**
     * Record keyed by cdGuid and tied to a company only through cdCGuid. cdOrder is stored but
     * used by no code here.
     */
    public static class CompanyDepsBean {

        private String cdAddTime;
        private int cdAutoId;
        private String cdCGuid;
        private String cdGuid;
        private String cdName;
        private int cdOrder;

        public String getCdAddTime() {
            return cdAddTime;
        }

        public void setCdAddTime(String cdAddTime) {
            this.cdAddTime = cdAddTime;
        }

        public int getCdAutoId() {
            return cdAutoId;
        }

        public void setCdAutoId(int cdAutoId) {
            this.cdAutoId = cdAutoId;
        }

        public String getCdCGuid() {
            return cdCGuid;
        }

        public void setCdCGuid(String cdCGuid) {
            this.cdCGuid = cdCGuid;
        }

        public String getCdGuid() {
            return cdGuid;
        }

        public void setCdGuid(String cdGuid) {
            this.cdGuid = cdGuid;
        }

        public String getCdName() {
            return cdName;
        }

        public void setCdName(String cdName) {
            this.cdName = cdName;
        }

        public int getCdOrder() {
            return cdOrder;
        }

        public void setCdOrder(int cdOrder) {
            this.cdOrder = cdOrder;
        }
    }

    /**
     * Link record with no add time field, unlike the other link beans. It holds only an int id,
     * its own cedtGuid and the two string references cedtCeGuid and cedtDtGuid.
     */
    public static class EventDecorationTypesBean {

        private int cedtAutoId;
        private String cedtCeGuid;
        private String cedtDtGuid;
        private String cedtGuid;

        public int getCedtAutoId() {
            return cedtAutoId;
        }

        public void setCedtAutoId(int cedtAutoId) {
            this.cedtAutoId = cedtAutoId;
        }

        public String getCedtCeGuid() {
            return cedtCeGuid;
        }

        public void setCedtCeGuid(String cedtCeGuid) {
            this.cedtCeGuid = cedtCeGuid;
        }

        public String getCedtDtGuid() {
            return cedtDtGuid;
        }

        public void setCedtDtGuid(String cedtDtGuid) {
            this.cedtDtGuid = cedtDtGuid;
        }

        public String getCedtGuid() {
            return cedtGuid;
        }

        public void setCedtGuid(String cedtGuid) {
            this.cedtGuid = cedtGuid;
        }
    }

    /**
     * Record keyed by dtGuid, name-matched by rtDtGuid and cedtDtGuid. dtIsValid is an int flag
     * with no enforced values, and dtOrder does not sort the decorationTypes list.
     */
    public static class DecorationTypesBean {

        private int dtAutoId;
        private String dtCode;
        private String dtGuid;
        /**
         * Any int is accepted and the default is 0, so an unset flag reads the same as an explicit
         * 0.
         */
        private int dtIsValid;
        private String dtName;
        private int dtOrder;

        public int getDtAutoId() {
            return dtAutoId;
        }

        public void setDtAutoId(int dtAutoId) {
            this.dtAutoId = dtAutoId;
        }

        public String getDtCode() {
            return dtCode;
        }

        public void setDtCode(String dtCode) {
            this.dtCode = dtCode;
        }

        public String getDtGuid() {
            return dtGuid;
        }

        public void setDtGuid(String dtGuid) {
            this.dtGuid = dtGuid;
        }

        public int getDtIsValid() {
            return dtIsValid;
        }

        public void setDtIsValid(int dtIsValid) {
            this.dtIsValid = dtIsValid;
        }

        public String getDtName() {
            return dtName;
        }

        public void setDtName(String dtName) {
            this.dtName = dtName;
        }

        public int getDtOrder() {
            return dtOrder;
        }

        public void setDtOrder(int dtOrder) {
            this.dtOrder = dtOrder;
        }
    }
}
