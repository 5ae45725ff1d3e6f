/*
 * Reuses the base wxapi entry activity unchanged under the Dev package path.
 */
package com.obdavex.app.communitymanager.Dev.wxapi;

public class WXEntryActivity extends com.obdavex.app.communitymanager.wxapi.WXEntryActivity {
}
