/*
 * Holds a line name and a list of patrol task records as public fields with no accessors, so any
 * code can read or replace them directly.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

public class GetPatrolEntityWrapper extends EntityWrapper {

    public String lineName;
    public List<PatrolTaskBean> patrolTasks;

    public static class PatrolTaskBean {

        public String TComName;
        public String TCode;
        public String TGuid;
        public String TProjectName;
    }
}
