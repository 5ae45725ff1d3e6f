/*
 * A mixed-list entry that adds public camera fields (name, id, order number, type and online
 * status) to LiveBean's checked flag.
 */
package com.obdavex.app.communitymanager.model.entity.live;

import java.io.Serializable;

public class LiveMonitoringBean extends LiveBean implements Serializable {

    public String cameraName;
    public int orderNum;
    public int cameraType;
    public int onLineStatus;
    public String cameraId;
}
