/*
 * Carries a list of employee contact entries on top of the EntityWrapper fields. Each EmpInfosBean
 * holds four strings: department, logo, mobile number and name. Each has a plain getter and
 * setter, with no checks on any value.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

public class AddressBookEntityWrapper extends EntityWrapper{

    /**
     * Null until setEmpInfos is called. The getter returns the stored list itself, so edits made
     * through it change this wrapper.
     */
    private List<EmpInfosBean> empInfos;

    public List<EmpInfosBean> getEmpInfos() {
        return empInfos;
    }

    public void setEmpInfos(List<EmpInfosBean> empInfos) {
        this.empInfos = empInfos;
    }

    public static class EmpInfosBean {
        private String empDep;
        private String empLogo;
        private String empMobile;
        private String empName;

        public String getEmpDep() {
            return empDep;
        }

        public String getEmpLogo() {
            return empLogo;
        }

        public String getEmpMobile() {
            return empMobile;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpDep(String empDep) {
            this.empDep = empDep;
        }

        public void setEmpLogo(String empLogo) {
            this.empLogo = empLogo;
        }

        public void setEmpMobile(String empMobile) {
            this.empMobile = empMobile;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }
    }
}
