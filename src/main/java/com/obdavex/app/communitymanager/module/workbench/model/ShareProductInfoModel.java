/*
 * Plain holder for sharing a product: name, price, service name, share link and picture URL, all
 * as strings.
 */
package com.obdavex.app.communitymanager.module.workbench.model;

public class ShareProductInfoModel {

    public String name;
    public String price;
    public String serviceName;
    public String shareUrl;
    public String picUrl;
}
