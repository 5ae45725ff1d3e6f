/*
 * Holds the fields of an upgrade reply on top of what EntityWrapper carries. The class only stores
 * and returns them, so reading vsFlag and comparing vsCode happen in its callers.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

/**
 * The newest app version: vsCode is its version code, vsFlag "1" asks for a forced upgrade, vsUrl
 * is the package to download and vsContent the text shown in the upgrade dialog.
 */
public class UpgradeEntityWrapper extends EntityWrapper {

    /**
     * A plain int, so a code that is never set reads as 0.
     */
    private int vsCode;
    /**
     * Kept as a String, so callers compare it with "1" as text, not as a number.
     */
    private String vsFlag;
    private String vsUrl;
    private String vsContent;

    public int getVsCode() {
        return vsCode;
    }

    public void setVsCode(int vsCode) {
        this.vsCode = vsCode;
    }

    public String getVsFlag() {
        return vsFlag;
    }

    public void setVsFlag(String vsFlag) {
        this.vsFlag = vsFlag;
    }

    public String getVsUrl() {
        return vsUrl;
    }

    public void setVsUrl(String vsUrl) {
        this.vsUrl = vsUrl;
    }

    public String getVsContent() {
        return vsContent;
    }

    public void setVsContent(String vsContent) {
        this.vsContent = vsContent;
    }
}
