/*
 * Carries the registration company list beside EntityWrapper's code and content; each entry pairs
 * a ptyGuid with the ptyName shown for it.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * The company list offered at registration.
 */
public class CompanyEntityWrapper extends EntityWrapper {

    /**
     * Stays null until set, so a reply without the list leaves it null rather than empty.
     */
    private List<CompanysBean> companys;

    public List<CompanysBean> getCompanys() {
        return companys;
    }

    public void setCompanys(List<CompanysBean> companys) {
        this.companys = companys;
    }

    public static class CompanysBean {
        private String ptyGuid;
        private String ptyName;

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
    }
}
