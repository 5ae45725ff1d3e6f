/*
 * Carries one image URL string on top of EntityWrapper; the setter stores it unchecked, and it
 * reads null until set.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

public class EmpLogoEntityWrapper extends EntityWrapper {
    private String empFaceImgUrl;

    public String getEmpFaceImgUrl() {
        return empFaceImgUrl;
    }

    public void setEmpFaceImgUrl(String empFaceImgUrl) {
        this.empFaceImgUrl = empFaceImgUrl;
    }
}
