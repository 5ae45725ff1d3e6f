/*
 * Builds fixed folder paths under the external storage root, with CommunityManager as the base and
 * screenshot, camera and crop image folders beneath it.
 */
package com.obdavex.app.communitymanager.constant;

import android.os.Environment;

public class Constants {


    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory() + "/CommunityManager";

    public static final String FOLDER_PATH_SCREENSHOTS = FOLDER_PATH + "/images/screenshots";
    public static final String FOLDER_PATH_CAMERA = FOLDER_PATH + "/images/camera";
    public static final String FOLDER_PATH_CROPS = FOLDER_PATH + "/images/crops";
}
