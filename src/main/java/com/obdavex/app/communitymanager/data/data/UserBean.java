/*
 * Holds one employee account record as private fields with a getter and setter each and no other
 * behaviour; setters store values unchanged, null included, and getters return them exactly as
 * stored.
 */
package com.obdavex.app.communitymanager.data.data;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

public class UserBean extends EntityWrapper {
    /**
     * Same name and String type as the ceGuid field of ContractorUserBean, though nothing in
     * either class links the two objects.
     */
    private String ceGuid;
    /**
     * Both int fields here, this one and empState, default to 0 when never set, so a stored 0
     * cannot be told apart from a value that was never assigned.
     */
    private int empAutoId;
    private String empComGuid;
    private String empCompanyName;
    private String empEmail;
    private String empFaceImgUrl;
    private String empGuid;
    private String empLoginName;
    private String empMobile;
    private String empName;
    /**
     * Kept as a free-form String; no set of allowed values is enforced here.
     */
    private String empSex;
    private int empState;
    /**
     * Stored as given and never cleared by this class; it stays until setToken replaces it.
     */
    private String token;

    public String getCeGuid() {
        return this.ceGuid;
    }

    public int getEmpAutoId() {
        return this.empAutoId;
    }

    public String getEmpComGuid() {
        return this.empComGuid;
    }

    public String getEmpCompanyName() {
        return this.empCompanyName;
    }

    public String getEmpEmail() {
        return this.empEmail;
    }

    public String getEmpFaceImgUrl() {
        return this.empFaceImgUrl;
    }

    public String getEmpGuid() {
        return this.empGuid;
    }

    public String getEmpLoginName() {
        return this.empLoginName;
    }

    public String getEmpMobile() {
        return this.empMobile;
    }

    public String getEmpName() {
        return this.empName;
    }

    public String getEmpSex() {
        return this.empSex;
    }

    public int getEmpState() {
        return this.empState;
    }

    public String getToken() {
        return this.token;
    }

    public void setCeGuid(String ceGuid) {
        this.ceGuid = ceGuid;
    }

    public void setEmpAutoId(int empAutoId) {
        this.empAutoId = empAutoId;
    }

    public void setEmpComGuid(String empComGuid) {
        this.empComGuid = empComGuid;
    }

    public void setEmpCompanyName(String empCompanyName) {
        this.empCompanyName = empCompanyName;
    }

    public void setEmpEmail(String empEmail) {
        this.empEmail = empEmail;
    }

    public void setEmpFaceImgUrl(String empFaceImgUrl) {
        this.empFaceImgUrl = empFaceImgUrl;
    }

    public void setEmpGuid(String empGuid) {
        this.empGuid = empGuid;
    }

    public void setEmpLoginName(String empLoginName) {
        this.empLoginName = empLoginName;
    }

    public void setEmpMobile(String empMobile) {
        this.empMobile = empMobile;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpSex(String empSex) {
        this.empSex = empSex;
    }

    public void setEmpState(int empState) {
        this.empState = empState;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
