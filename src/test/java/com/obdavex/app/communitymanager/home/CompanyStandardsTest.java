/*
 * Checks the company tab's list of standards after a real login. It asserts which rows are shown
 * and in what order, and that tapping a row starts UserServiceActivity as COMPANY_STANDARD with
 * that row's map as param. A second user from another company sees a different tail after the 工单管家
 * row. The helper waits for the adapter that the tab sets once its data arrives, then reads each
 * row's CompanyBean name.
 */
package com.obdavex.app.communitymanager.home;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.UserServiceActivity;
import com.obdavex.app.communitymanager.model.entity.CompanyBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CompanyStandardsTest extends HomeTestBase {

    @Test
    public void standardsListLocalTypesAndTopCategoriesAndARowOpensItsStandard() {
        CommunityManagerActivity home = loginHome();
        tab(home, 2);
        ListView list = home.findViewById(R.id.community_company_listview);
        // The expected list holds local property types after 物业管家 and the categories after 工单管家,
        // so a change to the seed data changes this list.
        assertEquals(List.of("物业管家", "住宅", "公共区域", "设备房", "工单管家", "水电维修", "门窗维修", "空调维修"), standards(list));

        ListAdapter adapter = list.getAdapter();
        // Row 1 is 住宅. The test builds the row with getView and clicks its inner item layout, not
        // the list item.
        adapter.getView(1, null, list).findViewById(R.id.item_company_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UserServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("COMPANY_STANDARD", next.getStringExtra("type"));
        // The param arrives inside the bundle extra as a Serializable HashMap rather than as
        // separate extras.
        HashMap<?, ?> row = (HashMap<?, ?>) next.getBundleExtra("bundle").getSerializable("param");
        assertEquals("t1a2b3c4d001", row.get("ptyTGuid"));
        assertEquals("住宅", row.get("ptyTName"));
    }

    @Test
    public void anotherCompanysUserSeesOnlyItsOwnCategories() {
        CommunityManagerActivity home = logIn("13800000002", "wang12345");
        tab(home, 2);
        List<String> names = standards(home.findViewById(R.id.community_company_listview));
        // Only the part from 工单管家 to the end is compared, so the rows before it may be the same
        // for both users.
        assertEquals(List.of("工单管家", "电梯维保", "管道疏通"), names.subList(names.indexOf("工单管家"), names.size()));
    }

    private List<String> standards(ListView list) {
        // Reading before the adapter is set would find nothing, so the helper waits until one
        // exists.
        waitUntil("standards", () -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((CompanyBean) list.getAdapter().getItem(i)).getName());
        return names;
    }
}
