/*
 * Tests for the operation-log, permission-setting and version-record activities. The list helpers
 * locate each screen's PullRecyclerLayout by walking the view tree. operationLogs seeds the
 * greenDAO table before launch, so every test starts from a known set of rows. Upload results are
 * checked through toasts, dialogs, the share chooser and the logs the test server has kept.
 */
package com.obdavex.app.communitymanager.otherme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.data.database.greendao.bean.OperationLogsBean;
import com.obdavex.app.communitymanager.data.database.greendao.dao.OperationLogsBeanDao;
import com.obdavex.app.communitymanager.module.me.activity.OperationLogActivity;
import com.obdavex.app.communitymanager.module.me.activity.PermissionSettingActivity;
import com.obdavex.app.communitymanager.module.me.activity.VersionRecordActivity;
import com.obdavex.app.communitymanager.mvp.me.presenter.OperationLogPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModuleMeTest extends OtherMeTestBase {

    /**
     * If no PullRecyclerLayout is found, withType returns null and getListView throws a
     * NullPointerException.
     */
    private static RecyclerView list(Activity activity) {
        return ((com.d.lib.pulllayout.PullRecyclerLayout) withType(activity.getWindow().getDecorView())).getListView();
    }

    /**
     * A depth-first, pre-order search that returns the first PullRecyclerLayout it meets, or null.
     */
    private static View withType(View v) {
        if (v instanceof com.d.lib.pulllayout.PullRecyclerLayout) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withType(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clears the table and then inserts rows numbered 1 to rows; a count of 0 leaves it empty. The
     * date is built as "2024-03-0" plus i, so it keeps its format only up to 9 rows. idle(0) runs
     * the main-looper tasks that load the list.
     */
    private OperationLogActivity operationLogs(int rows) {
        OperationLogsBeanDao dao = OperationLogPresenter.getDaoSession(app).getOperationLogsBeanDao();
        dao.deleteAll();
        for (int i = 1; i <= rows; i++) {
            dao.insert(new OperationLogsBean(null, "Q2024000" + i, "L" + i, "巡查记录" + i, "2024-03-0" + i + " 09:00:00", "1", "失败"));
        }
        OperationLogActivity activity = launch(OperationLogActivity.class, new Intent());
        idle(0);
        return activity;
    }

    @Test
    public void storedLogsAreListedAndUploadedAfterConfirming() {
        JSONObject emp = saveLogin("13800000001");
        OperationLogActivity activity = operationLogs(2);
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // The second inserted log is listed first.
        assertEquals("巡查记录2", ((TextView) list(activity).getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        activity.findViewById(R.id.tv_title_right).performClick();
        dialog().findViewById(R.id.confirm_dialog_ok).performClick();
        waitUntil("upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The test server stored both logs under the logged-in employee's guid.
        assertEquals(2, server.operationLogs(emp.getString("empGuid")).size());
    }

    @Test
    public void aFailedUploadIsExportedAndShared_andNoLogsNothingToUpload() {
        // With no saved login, the upload fails and a dialog offers to export the logs.
        OperationLogActivity activity = operationLogs(1);       // nobody logged in: the server refuses
        activity.findViewById(R.id.tv_title_right).performClick();
        dialog().findViewById(R.id.confirm_dialog_ok).performClick();
        waitUntil("failure dialog", () -> dialog().isShowing() && withText(dialog().getWindow().getDecorView(), "上传日志失败，是否导出并分享") != null);
        dialog().findViewById(R.id.confirm_dialog_ok).performClick();
        // The chooser wraps the share intent in EXTRA_INTENT, and the share text carries the log
        // content.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("巡查记录1"));

        // With no rows, the button only shows a toast.
        activity = operationLogs(0);
        activity.findViewById(R.id.tv_title_right).performClick();
        assertEquals("本地日志为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionGroupsShowTheirStateAndRule() {
        PermissionSettingActivity activity = launch(PermissionSettingActivity.class, new Intent());
        idle(0);
        RecyclerView rows = list(activity);
        // Child 2 is the camera group and child 5 is the last group.
        assertEquals(6, rows.getAdapter().getItemCount());            // header + 5 groups
        View camera = rows.getChildAt(2);
        assertEquals("允许访问相机权限", ((TextView) camera.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已开启", ((TextView) camera.findViewById(R.id.tv_state)).getText().toString());
        // The last group shows the go-to-settings state instead of the enabled state.
        assertEquals("去设置", ((TextView) rows.getChildAt(5).findViewById(R.id.tv_state)).getText().toString());
        camera.findViewById(R.id.tv_rule).performClick();
        // The rule link opens another PermissionSettingActivity as the group's detail screen.
        PermissionSettingActivity detail = follow(activity, PermissionSettingActivity.class);
        idle(0);
        assertEquals("允许访问相机权限", text(detail, R.id.tv_title));
    }

    @Test
    public void versionRecordsComeFromTheServerAndOpenTheirDetail() {
        VersionRecordActivity activity = launch(VersionRecordActivity.class, new Intent());
        // The two records are loaded from the test server.
        waitUntil("records", () -> list(activity).getAdapter().getItemCount() == 2);
        idle(0);
        View first = list(activity).getChildAt(0);
        assertEquals("1.1", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The first record hides its tail view.
        assertEquals(View.GONE, first.findViewById(R.id.tv_tail).getVisibility());
        // A click on a row opens another VersionRecordActivity that shows that version's
        // description.
        first.findViewById(R.id.llyt_item).performClick();
        VersionRecordActivity detail = follow(activity, VersionRecordActivity.class);
        idle(0);
        assertEquals("1.1版本：优化签到流程，修复已知问题。", text(detail, R.id.tv_desc));
    }
}
