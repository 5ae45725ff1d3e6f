/*
 * Wraps one PmWxUserInfo record, exposed by a getter and setter and null until set. The nested
 * class stores five String fields and three Integer fields with no conversion or checks.
 */
package com.obdavex.app.communitymanager.model.entity.personaldata;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

public class WxnfoEntityWrapper extends EntityWrapper {

    private PmWxUserInfo wxUserInfo;

    public PmWxUserInfo getWxUserInfo() {
        return wxUserInfo;
    }

    public void setWxUserInfo(PmWxUserInfo wxUserInfo) {
        this.wxUserInfo = wxUserInfo;
    }

    public static class PmWxUserInfo {

        /**
         * These fields have no access modifier, so code in the same package can read or write them
         * directly and bypass the setters.
         */
        String wuiCity;
        String wuiCountry;
        String wuiHeadimgurl;
        String wuiNickName;
        String wuiProvince;
        /**
         * The boxed Integers stay null until set. Unboxing one into an int, as in int s =
         * getWuiSex() on a record where it was never set, throws NullPointerException, so check
         * for null first.
         */
        Integer wuiSex;
        Integer wuiState;
        Integer wuiSubscribe;

        public String getWuiCity() {
            return wuiCity;
        }

        public String getWuiCountry() {
            return wuiCountry;
        }

        public String getWuiHeadimgurl() {
            return wuiHeadimgurl;
        }

        public String getWuiNickName() {
            return wuiNickName;
        }

        public String getWuiProvince() {
            return wuiProvince;
        }

        public Integer getWuiSex() {
            return wuiSex;
        }

        public Integer getWuiState() {
            return wuiState;
        }

        public Integer getWuiSubscribe() {
            return wuiSubscribe;
        }

        public void setWuiCity(String wuiCity) {
            this.wuiCity = wuiCity;
        }

        public void setWuiCountry(String wuiCountry) {
            this.wuiCountry = wuiCountry;
        }

        public void setWuiHeadimgurl(String wuiHeadimgurl) {
            this.wuiHeadimgurl = wuiHeadimgurl;
        }

        public void setWuiNickName(String wuiNickName) {
            this.wuiNickName = wuiNickName;
        }

        public void setWuiProvince(String wuiProvince) {
            this.wuiProvince = wuiProvince;
        }

        public void setWuiSex(Integer wuiSex) {
            this.wuiSex = wuiSex;
        }

        public void setWuiState(Integer wuiState) {
            this.wuiState = wuiState;
        }

        public void setWuiSubscribe(Integer wuiSubscribe) {
            this.wuiSubscribe = wuiSubscribe;
        }
    }
}
