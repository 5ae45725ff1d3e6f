/*
 * Carries one payload with its expiry under the shared EntityWrapper base: the inner object holds
 * a content string, an int expiry length and a string expiry time, and the class only stores and
 * returns them.
 */
package com.obdavex.app.communitymanager.model.entity.community;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

public class EntranceGuardQrCodeEntityWrapper extends EntityWrapper {

    /**
     * Null until setData is called, so getData can return null.
     */
    private GuardCodeBean data;

    public GuardCodeBean getData() {
        return data;
    }

    public void setData(GuardCodeBean data) {
        this.data = data;
    }

    public static class GuardCodeBean {

        private String content;
        /**
         * Stays 0 if never set; nothing here ties it to expireTime or checks that the two agree.
         */
        private int expireLong;
        private String expireTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getExpireLong() {
            return expireLong;
        }

        public void setExpireLong(int expireLong) {
            this.expireLong = expireLong;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }
    }
}
