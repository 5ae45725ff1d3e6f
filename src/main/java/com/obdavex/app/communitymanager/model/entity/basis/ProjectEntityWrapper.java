/*
 * Plain mutable holder for a list of ProjectsBean entries, each pairing ptyGuid with ptyName.
 * getProjects hands back the stored list, not a copy, and it stays null until setProjects is
 * called; neither the bean nor the wrapper validates entries or removes duplicates.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * The projects under one company (parentGuid).
 */
public class ProjectEntityWrapper extends EntityWrapper {

    private List<ProjectsBean> projects;

    public List<ProjectsBean> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectsBean> projects) {
        this.projects = projects;
    }

    public static class ProjectsBean {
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
