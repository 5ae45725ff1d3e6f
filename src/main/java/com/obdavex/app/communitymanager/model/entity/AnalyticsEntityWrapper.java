/*
 * Holds everything the analytics cache stores in one object: device and app facts set once, plus
 * two growing lists of records, events and page visits. Both record types share one shape (uuid,
 * coordinates, time, and a param with one id), and pages add a duration. There is no logic here;
 * callers fill the fields through setters and append to the lists they get back.
 */
package com.obdavex.app.communitymanager.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The analytics cache: the device and app it was recorded on, and the events and page visits
 * recorded so far. It is written to a file with Java serialization, so every part is Serializable.
 */
public class AnalyticsEntityWrapper implements Serializable {

    /**
     * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
     * class's shape. Adding, removing or renaming a field makes cache files written before the
     * change fail to read, with InvalidClassException.
     */
    private String app_id;
    private String app_channel;
    private String app_version;
    private String device_id;
    private String brand;
    private String model;
    private String resolution;
    private String os;
    private String os_version;
    private String carrier;
    private String access;
    /**
     * Both lists stay null until they are set, so a reader must check for null before iterating.
     * The list passed in must itself be Serializable (ArrayList is) for the cache write to
     * succeed.
     */
    private List<EventsBean> events;
    private List<PagesBean> pages;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_channel() {
        return app_channel;
    }

    public void setApp_channel(String app_channel) {
        this.app_channel = app_channel;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    /**
     * Returns the stored list, not a copy, so appending to it adds directly to this cache object.
     */
    public List<EventsBean> getEvents() {
        return events;
    }

    public void setEvents(List<EventsBean> events) {
        this.events = events;
    }

    public List<PagesBean> getPages() {
        return pages;
    }

    public void setPages(List<PagesBean> pages) {
        this.pages = pages;
    }

    /**
     * One recorded event. Coordinates and time are strings, so no number or date parsing happens
     * here and the cache keeps them exactly as they were set.
     */
    public static class EventsBean implements Serializable {
        private String uuid;
        private String event_id;
        private String lng;
        private String lat;
        /**
         * Stored as text; its format is whatever the setter was given.
         */
        private String time;
        /**
         * May be null; Java serialization writes a null reference without trouble.
         */
        private ParamBean param;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /**
         * Has the same shape as PagesBean.ParamBean but is a separate type, so neither can be
         * assigned to the other.
         */
        public static class ParamBean implements Serializable {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * One page visit. It has the same fields as an event, except page_id in place of event_id,
     * plus a duration.
     */
    public static class PagesBean implements Serializable {
        private String uuid;
        private String page_id;
        private String lng;
        private String lat;
        private String time;
        /**
         * A string like every other value here, so it must be parsed before any arithmetic.
         */
        private String duration;
        private ParamBean param;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getPage_id() {
            return page_id;
        }

        public void setPage_id(String page_id) {
            this.page_id = page_id;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /**
         * Inside PagesBean the name ParamBean resolves to this class, not to EventsBean.ParamBean.
         */
        public static class ParamBean implements Serializable {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
