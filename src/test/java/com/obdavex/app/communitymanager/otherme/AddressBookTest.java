/*
 * Walks from the main screen's address-book entry into the hosted address-book fragment. The test
 * then checks paging in steps of 20, the stop after a short page, the company filter picked from a
 * dialog menu, the text search and the back button. The server.requests() log shows whether a
 * scroll sent a further request.
 */
package com.obdavex.app.communitymanager.otherme;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.communitymanager.Fragment.me.CommunityAddressBookFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.MainActivity;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressBookTest extends OtherMeTestBase {

    @Test
    public void pagesThroughEmployeesAndFiltersByCompanyAndText() {
        saveLogin("13800000001");
        SharedPreferencesUtil.getInstance().put("KEY_SERVICE_TIME_INFO", System.currentTimeMillis());
        MainActivity main = launch(MainActivity.class, new Intent());
        View book = main.findViewById(R.id.community_manager_address_book);     // the workbench's address book
        assertEquals(View.VISIBLE, book.getVisibility());
        aSecondLater();
        book.performClick();
        // follow checks that the click started CommunityMeFirstActivity and returns that activity.
        CommunityMeFirstActivity host = follow(main, CommunityMeFirstActivity.class);
        assertTrue(hosted(host) instanceof CommunityAddressBookFragment);
        RecyclerView list = ((PullRecyclerLayout) host.findViewById(R.id.refresh_view)).getListView();
        // A full first page holds 20 rows.
        waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);                                  // pushed up past the end: the next page
        // The second page adds only 4 rows, which gives 24.
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 24);
        idle(0);
        // The request count is taken before the extra scroll.
        int before = server.requests().size();
        list.scrollBy(0, 100000);                                  // a short page was the last
        idle(100);
        // Because the last page held fewer than 20 rows, scrolling again sends no request.
        assertEquals(before, server.requests().size());

        host.findViewById(R.id.addressbook_searchplace).performClick();
        // Menu item 1 selects the second company, which has one employee.
        shadowOf((ListView) dialog().findViewById(R.id.meun_listview)).performItemClick(1);
        waitUntil("company filter", () -> list.getAdapter().getItemCount() == 1);
        idle(0);
        View row = list.getChildAt(0);
        assertEquals("王芳", ((TextView) row.findViewById(R.id.address_book_name)).getText().toString());
        assertEquals("13800000002", ((TextView) row.findViewById(R.id.address_book_mobile)).getText().toString());
        assertEquals("客服部", ((TextView) row.findViewById(R.id.address_book_department)).getText().toString());

        host.findViewById(R.id.addressbook_searchplace).performClick();
        // Menu item 0 returns to the first company and reloads its first page of 20.
        shadowOf((ListView) dialog().findViewById(R.id.meun_listview)).performItemClick(0);
        waitUntil("company 1", () -> list.getAdapter().getItemCount() == 20);
        ((EditText) host.findViewById(R.id.addressbook_searchinput)).setText("李娜");
        host.findViewById(R.id.addressbook_search_btn).performClick();
        // Searching by a name narrows the list to one row.
        waitUntil("text filter", () -> list.getAdapter().getItemCount() == 1);
        // The title bar's left text closes the host activity.
        host.findViewById(R.id.title_bar_left_txt).performClick();
        assertTrue(host.isFinishing());
    }
}
