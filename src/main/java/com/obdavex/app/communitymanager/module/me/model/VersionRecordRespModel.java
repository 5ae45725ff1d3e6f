/*
 * Response holding a list of version records, each with integer id and code, a name, a URL,
 * several flag and state strings, time fields kept as strings, and content text.
 */
package com.obdavex.app.communitymanager.module.me.model;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

import java.util.List;

public class VersionRecordRespModel extends EntityWrapper {

    public List<VersionListBean> versionList;

    public static class VersionListBean {

        public int vsAutoId;
        public int vsCode;
        public String vsName;
        public String vsUrl;
        public String vsFlag;
        public String vsGuid;
        public String vsAppCode;
        public String vsAddtime;
        public String vsModifytime;
        public String vsStat;
        public String vsContent;

    }
}
