/*
 * Plain serializable holder for one sign record: a party identifier and name, a sign name, a time
 * and a numeric type, plus the list of department and post pairs attached to it. Every field is
 * set and read through its getter and setter with no checks or conversions, so values pass through
 * exactly as given. NativeHelperModule hands the instance kept by MainApplication to
 * CommunityMeFirstActivity when the sign state is "1".
 */
package com.obdavex.app.communitymanager.model.entity.square;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class SignEntityWrapper extends EntityWrapper implements Serializable {

    private String ptyGuid;
    private String ptyName;
    private String signName;
    /**
     * Kept as a String; nothing here parses or validates the time format.
     */
    private String signTime;
    private int signType;
    /**
     * Stays null until setSignPosts is called; the getter returns the stored list itself, so a
     * caller that changes that list changes this object's state.
     */
    private List<SignPostsBean> signPosts;

    public String getPtyGuid() {
        return ptyGuid;
    }

    public void setPtyGuid(String ptyGuid) {
        this.ptyGuid = ptyGuid;
    }

    public String getPtyName() {
        return ptyName;
    }

    public void setPtyName(String ptyName) {
        this.ptyName = ptyName;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public List<SignPostsBean> getSignPosts() {
        return signPosts;
    }

    public void setSignPosts(List<SignPostsBean> signPosts) {
        this.signPosts = signPosts;
    }

    /**
     * Static nested and Serializable, so the whole wrapper, including its list of posts, can be
     * serialized along with the outer object.
     */
    public static class SignPostsBean implements Serializable{
        /**
         * depGuid : 4d9c9b1022cd
         * depName : 0
         * postGuid : 444d9c9b1022
         * postName : 2
         */
        private String depGuid;
        private String depName;
        private String postGuid;
        private String postName;

        public String getDepGuid() {
            return depGuid;
        }

        public void setDepGuid(String depGuid) {
            this.depGuid = depGuid;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public String getPostGuid() {
            return postGuid;
        }

        public void setPostGuid(String postGuid) {
            this.postGuid = postGuid;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }
    }
}
