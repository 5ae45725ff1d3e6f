/*
 * Plain holder of a service name and a share URL, both strings.
 */
package com.obdavex.app.communitymanager.module.workbench.model;

public class ShareShopInfoModel {

    public String serviceName;
    public String shareUrl;

}
