/*
 * Carries the registration department list beside EntityWrapper's code and content; each entry
 * pairs a depGuid with its display name, depName.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * The department list offered at registration.
 */
public class DepartmentEntityWrapper extends EntityWrapper {

    /**
     * Stays null until set; no empty list is substituted, so readers must check for null before
     * iterating.
     */
    private List<DepartmentsBean> departments;

    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    public void setDepartments(List<DepartmentsBean> departments) {
        this.departments = departments;
    }

    public static class DepartmentsBean {
        private String depGuid;
        private String depName;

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
    }
}
