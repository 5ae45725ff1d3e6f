/*
 * Reports whether pushes may be shown by asking PermissionGroups whether every permission in its
 * PUSH group is granted.
 */
package com.obdavex.app.communitymanager.component.push;

import android.content.Context;

import com.obdavex.app.communitymanager.common.sharedata.PermissionGroups;

/**
 * Whether the app may show pushes (the PUSH permission group).
 */
public class PermissionChecker {

    public static boolean isGranted(Context context) {
        return PermissionGroups.isAllGranted(PermissionGroups.PUSH);
    }
}
