/*
 * Carries one recommendation URL string on top of the EntityWrapper fields, read and written
 * through a plain getter and setter.
 */
package com.obdavex.app.communitymanager.model.entity;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

public class ShareUrlWrapper extends EntityWrapper {


    private String recommendUrl;

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }
}
