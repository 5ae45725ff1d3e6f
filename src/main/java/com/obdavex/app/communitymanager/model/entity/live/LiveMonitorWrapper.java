/*
 * Wraps a list of monitoring entries under the shared EntityWrapper base; the list is public and
 * starts null.
 */
package com.obdavex.app.communitymanager.model.entity.live;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

import java.util.List;

public class LiveMonitorWrapper extends EntityWrapper {

    public List<LiveMonitoringBean> monitoringBeans;
}
