/*
 * Wraps a list of groups, each pairing one com entry with a list of project entries; every field
 * is public and starts null.
 */
package com.obdavex.app.communitymanager.model.entity.live;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

import java.util.List;

public class LiveOrgWrapper extends EntityWrapper {

    public List<StructureBeansBean> structureBeans;

    public static class StructureBeansBean {
        public LiveComBean comBean;
        public List<LiveProjectBean> projectBeans;
    }
}
