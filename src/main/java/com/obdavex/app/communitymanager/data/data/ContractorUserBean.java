/*
 * Holds one contractor account record as private fields with a plain getter and setter each and no
 * validation or other logic, so every setter stores exactly what it is given, null included.
 */
package com.obdavex.app.communitymanager.data.data;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

public class ContractorUserBean extends EntityWrapper {

    /**
     * As a primitive int, this reads 0 until something assigns it, and it can never be null.
     */
    private int ceAutoId;
    private String ceComName;
    private String ceFaceImgUrl;
    private String ceGuid;
    private String ceLoginName;
    private String ceMobile;
    private String ceName;
    /**
     * Kept as a plain string like the other fields; nothing here checks or clears it, so it stays
     * until setToken overwrites it.
     */
    private String token;

    public int getCeAutoId() {
        return ceAutoId;
    }

    public String getCeComName() {
        return ceComName;
    }

    public String getCeFaceImgUrl() {
        return ceFaceImgUrl;
    }

    public String getCeGuid() {
        return ceGuid;
    }

    public String getCeLoginName() {
        return ceLoginName;
    }

    public String getCeMobile() {
        return ceMobile;
    }

    public String getCeName() {
        return ceName;
    }

    public String getToken() {
        return token;
    }

    public void setCeAutoId(int ceAutoId) {
        this.ceAutoId = ceAutoId;
    }

    public void setCeComName(String ceComName) {
        this.ceComName = ceComName;
    }

    public void setCeFaceImgUrl(String ceFaceImgUrl) {
        this.ceFaceImgUrl = ceFaceImgUrl;
    }

    public void setCeGuid(String ceGuid) {
        this.ceGuid = ceGuid;
    }

    public void setCeLoginName(String ceLoginName) {
        this.ceLoginName = ceLoginName;
    }

    public void setCeMobile(String ceMobile) {
        this.ceMobile = ceMobile;
    }

    public void setCeName(String ceName) {
        this.ceName = ceName;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
