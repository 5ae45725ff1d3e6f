/*
 * Describes one section of the grid as a name, a byte type and a list of tiles. The nested
 * ServiceItemInfo holds each tile's ids, its name in two forms, a sysCode and a pending count.
 * Both classes only store and return values. Choosing a layout from type and drawing badges are
 * done by their callers.
 */
package com.obdavex.app.communitymanager.model.entity.service;

import java.util.ArrayList;

/**
 * One section of the service grid on the home tab: its name, its layout type and its tiles.
 */
public class ServiceInfo {

    private String typeName;
    /**
     * A byte, so only values from -128 to 127 fit. A section that is never given a type reads as
     * 0.
     */
    private byte type;
    /**
     * Null until set. The getter returns this same reference, so a caller's changes to the list
     * change this section.
     */
    private ArrayList<ServiceItemInfo> serviceItemInfo;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public ArrayList<ServiceItemInfo> getServiceItemInfo() {
        return serviceItemInfo;
    }

    public void setServiceItemInfo(ArrayList<ServiceItemInfo> serviceItemInfo) {
        this.serviceItemInfo = serviceItemInfo;
    }

    /**
     * One tile: serviceId becomes the tile's view id, pendingReport is the count shown on its badge.
     */
    public static class ServiceItemInfo {
        private int serviceId;
        private int serviceImageId;
        private String serviceName;
        /**
         * Kept next to serviceName. Which of the two is shown is decided outside this class.
         */
        private String enServiceName;
        private String sysCode;
        /**
         * An int that stays 0 until set. Nothing here keeps it from being negative.
         */
        private int pendingReport;

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public int getServiceImageId() {
            return serviceImageId;
        }

        public void setServiceImageId(int serviceImageId) {
            this.serviceImageId = serviceImageId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getEnServiceName() {
            return enServiceName;
        }

        public void setEnServiceName(String enServiceName) {
            this.enServiceName = enServiceName;
        }

        public String getSysCode() {
            return sysCode;
        }

        public void setSysCode(String sysCode) {
            this.sysCode = sysCode;
        }

        public int getPendingReport() {
            return pendingReport;
        }

        public void setPendingReport(int pendingReport) {
            this.pendingReport = pendingReport;
        }
    }
}
