/*
 * Holds an upgrade reply: the EntityWrapper base plus data, a ForceUpgradeInfoEntity with two
 * strings, min_ver and changes, each with a getter and setter.
 */
package com.obdavex.app.communitymanager.model.entity;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

public class PatchUpgradeInfoEntityWrapper extends EntityWrapper {

    private ForceUpgradeInfoEntity data;

    public ForceUpgradeInfoEntity getData() {
        return data;
    }

    public void setData(ForceUpgradeInfoEntity data) {
        this.data = data;
    }

    public static class ForceUpgradeInfoEntity {
        /**
         * Kept as a plain string; nothing here parses it or compares it as a version.
         */
        private String min_ver;
        private String changes;

        public String getMin_ver() {
            return min_ver;
        }

        public void setMin_ver(String min_ver) {
            this.min_ver = min_ver;
        }

        public String getChanges() {
            return changes;
        }

        public void setChanges(String changes) {
            this.changes = changes;
        }
    }
}
