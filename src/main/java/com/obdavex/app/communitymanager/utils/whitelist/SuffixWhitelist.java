/*
 * A fixed table of allowed hosts, each with a tag naming its owner, matched against hosts in
 * normalized form.
 */
package com.obdavex.app.communitymanager.utils.whitelist;

/**
 * Hosts whose pages get the RFBridge of ServiceWebActivity: {normalized host, owner}.
 */
public class SuffixWhitelist {

    public static final String[][] entries = {
            {"obdavex.com", "app"},
            {"m.obdavex.com", "service"},
            {"h5.obdavex.com", "service"},
    };
}
