/*
 * Plain mutable holder for a list of LevelsBean entries, each a Guid and a name under the
 * capitalised field names LGuid and LName. getLevels returns the stored list itself, which stays
 * null until setLevels runs, and no setter copies or checks its input.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * The posts (levels) of one department.
 */
public class PostEntityWrapper extends EntityWrapper {

    private List<LevelsBean> levels;

    public List<LevelsBean> getLevels() {
        return levels;
    }

    public void setLevels(List<LevelsBean> levels) {
        this.levels = levels;
    }

    public static class LevelsBean {
        private String LGuid;
        private String LName;

        public String getLGuid() {
            return LGuid;
        }

        public void setLGuid(String LGuid) {
            this.LGuid = LGuid;
        }

        public String getLName() {
            return LName;
        }

        public void setLName(String LName) {
            this.LName = LName;
        }
    }
}
