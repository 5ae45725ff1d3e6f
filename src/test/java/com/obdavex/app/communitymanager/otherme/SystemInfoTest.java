/*
 * Opens the system-info fragment and checks the version label. The QR row swaps in the QR
 * fragment, which back reverses. The log, permission and version rows each start their own
 * activity.
 */
package com.obdavex.app.communitymanager.otherme;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obdavex.app.communitymanager.Fragment.me.CommunityMeFreeQrCodeFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeSystemInfoFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.module.me.activity.OperationLogActivity;
import com.obdavex.app.communitymanager.module.me.activity.PermissionSettingActivity;
import com.obdavex.app.communitymanager.module.me.activity.VersionRecordActivity;
import com.obdavex.app.communitymanager.utils.AppUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SystemInfoTest extends OtherMeTestBase {

    @Test
    public void showsTheVersionAndItsRowsOpenTheirScreens() {
        CommunityMeFirstActivity host = host(new CommunityMeSystemInfoFragment());
        // The label matches AppUtil.getAppVersionName().
        assertEquals(AppUtil.getAppVersionName(), text(host, R.id.community_me_versions));

        host.findViewById(R.id.community_me_community_qr_layout).performClick();
        idle(0);
        // The QR fragment replaces the system-info fragment in the same host, and its image holds
        // a rendered bitmap.
        assertTrue(hosted(host) instanceof CommunityMeFreeQrCodeFragment);
        assertNotNull(((BitmapDrawable) ((ImageView) host.findViewById(R.id.ivQr)).getDrawable()).getBitmap());
        // Back brings the system-info fragment back, so the remaining rows can be clicked.
        host.onBackPressed();
        idle(0);
        assertTrue(hosted(host) instanceof CommunityMeSystemInfoFragment);

        host.findViewById(R.id.community_me_operation_log_layout).performClick();
        // follow reads each started intent in turn, and the host stays open, so the three rows can
        // be checked one after another.
        follow(host, OperationLogActivity.class);
        host.findViewById(R.id.community_me_permission_setting_layout).performClick();
        follow(host, PermissionSettingActivity.class);
        host.findViewById(R.id.community_me_version_record_layout).performClick();
        follow(host, VersionRecordActivity.class);
    }
}
