/*
 * Carries a list of advertisement entries on top of the EntityWrapper fields. Each AdBeansBean is
 * a plain holder of strings and ints with one getter and setter per field. Nothing here validates,
 * sorts or parses the values. Times and links stay strings exactly as they were set.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

public class ADEntityWrapper extends EntityWrapper {

    /**
     * Null until setAdBeans is called. The getter returns this same list object, not a copy, so
     * changes made through it change this wrapper.
     */
    private List<AdBeansBean> adBeans;

    public List<AdBeansBean> getAdBeans() {
        return adBeans;
    }

    public void setAdBeans(List<AdBeansBean> adBeans) {
        this.adBeans = adBeans;
    }

    public static class AdBeansBean {
        private String adAddTime;
        /**
         * Int field that reads 0 when never set, which cannot be told apart from a real 0.
         */
        private int adAutoId;
        private String adGuid;
        private String adLinkUrl;
        private String adModTime;
        /**
         * Kept only as a value, with no sorting in this class. To show entries by adOrder, a
         * caller must sort the list itself, and unset entries read 0.
         */
        private int adOrder;
        private String adPicUrl;
        /**
         * adTGuid and adTName are separate fields from adGuid and adTitle, with nothing tying
         * their values together.
         */
        private String adTGuid;
        private String adTName;
        private String adTitle;

        public String getAdAddTime() {
            return adAddTime;
        }

        public int getAdAutoId() {
            return adAutoId;
        }

        public String getAdGuid() {
            return adGuid;
        }

        public String getAdLinkUrl() {
            return adLinkUrl;
        }

        public String getAdModTime() {
            return adModTime;
        }

        public int getAdOrder() {
            return adOrder;
        }

        public String getAdPicUrl() {
            return adPicUrl;
        }

        public String getAdTGuid() {
            return adTGuid;
        }

        public String getAdTName() {
            return adTName;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public void setAdAddTime(String adAddTime) {
            this.adAddTime = adAddTime;
        }

        public void setAdAutoId(int adAutoId) {
            this.adAutoId = adAutoId;
        }

        public void setAdGuid(String adGuid) {
            this.adGuid = adGuid;
        }

        public void setAdLinkUrl(String adLinkUrl) {
            this.adLinkUrl = adLinkUrl;
        }

        public void setAdModTime(String adModTime) {
            this.adModTime = adModTime;
        }

        public void setAdOrder(int adOrder) {
            this.adOrder = adOrder;
        }

        public void setAdPicUrl(String adPicUrl) {
            this.adPicUrl = adPicUrl;
        }

        public void setAdTGuid(String adTGuid) {
            this.adTGuid = adTGuid;
        }

        public void setAdTName(String adTName) {
            this.adTName = adTName;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }
    }
}
