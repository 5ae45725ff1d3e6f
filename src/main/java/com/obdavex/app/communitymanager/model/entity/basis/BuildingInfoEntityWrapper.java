/*
 * Carries a list of building layout entries on top of the EntityWrapper fields. Each
 * BuildingInfosBean ties one floor and unit to several identifier strings, with order numbers and
 * a state given both as an int and as text. Every field has a plain getter and setter. Nothing
 * here checks, sorts or keeps the fields consistent with one another.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

public class BuildingInfoEntityWrapper extends EntityWrapper{

    /**
     * Null until setBuildingInfos is called. The getter hands back the same list object rather
     * than a copy.
     */
    private List<BuildingInfosBean> buildingInfos;

    public List<BuildingInfosBean> getBuildingInfos() {
        return buildingInfos;
    }

    public void setBuildingInfos(List<BuildingInfosBean> buildingInfos) {
        this.buildingInfos = buildingInfos;
    }

    public static class BuildingInfosBean {
        /**
         * bGuid and buildingGuid are two independent fields, and neither is derived from the
         * other.
         */
        private String bGuid;
        private String buildingGuid;
        private String dtGuid;
        private String floorGuid;
        private String floorName;
        /**
         * floorOrder and unitOrder are ints that read 0 when unset. Any ordering by them has to
         * happen in the caller.
         */
        private int floorOrder;
        /**
         * iState and stateStr are stored separately. Setting one never updates the other, so they
         * can disagree.
         */
        private int iState;
        private String rtGuid;
        private String stateStr;
        private String unitGuid;
        private String unitName;
        private int unitOrder;

        /**
         * The getters are named getBGuid and getIState. Under the JavaBeans decapitalize rule,
         * names starting with two capitals stay as they are, so a bean-property tool sees the
         * properties BGuid and IState, not the field names bGuid and iState.
         */
        public String getBGuid() {
            return bGuid;
        }

        public String getBuildingGuid() {
            return buildingGuid;
        }

        public String getDtGuid() {
            return dtGuid;
        }

        public String getFloorGuid() {
            return floorGuid;
        }

        public String getFloorName() {
            return floorName;
        }

        public int getFloorOrder() {
            return floorOrder;
        }

        public int getIState() {
            return iState;
        }

        public String getRtGuid() {
            return rtGuid;
        }

        public String getStateStr() {
            return stateStr;
        }

        public String getUnitGuid() {
            return unitGuid;
        }

        public String getUnitName() {
            return unitName;
        }

        public int getUnitOrder() {
            return unitOrder;
        }

        public void setBGuid(String bGuid) {
            this.bGuid = bGuid;
        }

        public void setBuildingGuid(String buildingGuid) {
            this.buildingGuid = buildingGuid;
        }

        public void setDtGuid(String dtGuid) {
            this.dtGuid = dtGuid;
        }

        public void setFloorGuid(String floorGuid) {
            this.floorGuid = floorGuid;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public void setFloorOrder(int floorOrder) {
            this.floorOrder = floorOrder;
        }

        public void setIState(int iState) {
            this.iState = iState;
        }

        public void setRtGuid(String rtGuid) {
            this.rtGuid = rtGuid;
        }

        public void setStateStr(String stateStr) {
            this.stateStr = stateStr;
        }

        public void setUnitGuid(String unitGuid) {
            this.unitGuid = unitGuid;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public void setUnitOrder(int unitOrder) {
            this.unitOrder = unitOrder;
        }
    }
}
