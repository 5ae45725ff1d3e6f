/*
 * Holds a community name and camera id together with the URL of that camera's live stream.
 */
package com.obdavex.app.communitymanager.model.entity.LiveRelevant;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

public class LiveBean extends EntityWrapper {

    public String communityName;
    public String cameraId;
    public String liveUrl;

}
