/*
 * Base type for every entry in one mixed display list, giving all subclasses three type constants
 * and a shared checked flag.
 */
package com.obdavex.app.communitymanager.model.entity.live;

import java.io.Serializable;

public class LiveBean implements Serializable {

    public static final int TYPE_COM = 0;
    public static final int TYPE_PROJECT = 1;
    public static final int TYPE_MONITOR = 2;

    public boolean isChecked = false;
}
