/*
 * Exercises the message tab's list: a first page of twenty, paging to twenty-five by pulling up at
 * the bottom, and a pull down that reloads the first page. It also covers a tap that opens the
 * message in a dialog, and the empty state when the server has no messages. pull imitates a finger
 * drag with a down event, five moves and an up event on PullToRefreshLayout. settle gives server
 * answers real time to arrive and then idles the looper so their results show.
 */
package com.obdavex.app.communitymanager.home;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.app.communitymanager.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.stubserver.StubServer;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessagesTest extends HomeTestBase {

    private static void pull(PullToRefreshLayout layout, float dy) {
        long t = SystemClock.uptimeMillis();
        // Downward pulls start at y 100 and upward pulls at y 700, so a drag of 400 runs from 100
        // to 500 or from 700 to 300.
        float y = dy > 0 ? 100 : 700;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Each move adds a fifth of dy. For a dy of -400 the moves reach 620, 540, 460, 380
            // and 300.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + dy * i / 5, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** Lets answers still on their way land, the pull's result show and the list settle, as a user's next pull would. */
    private void settle() {
        try {
            // Sleeps in real time rather than looper time, because answers come from the server on
            // other threads, and idling alone does not wait for them.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(1000);
    }

    @Test
    public void messagesLoadTwentyAtATimeAndARowOpensItsContent() {
        CommunityManagerActivity home = loginHome();
        tab(home, 1);
        ListView list = home.findViewById(R.id.content_view);
        PullToRefreshLayout pull = home.findViewById(R.id.refresh_view);
        waitUntil("first page", () -> list.getAdapter().getCount() == 20);
        tab(home, 0);                                    // away and back: the list reloads its first page
        tab(home, 1);
        waitUntil("reload", () -> calls("getMessageList") >= 2);
        settle();
        assertEquals(20, list.getAdapter().getCount());

        // Brings the last row into view before the upward pull, as a user at the bottom of the
        // list would.
        list.setSelection(19);
        settle();
        pull(pull, -400);
        waitUntil("next page", () -> list.getAdapter().getCount() == 25);
        settle();
        // Counts requests before the final pull, so the wait can prove the request was sent even
        // though no rows arrive.
        int before = calls("getMessageList");
        list.setSelection(24);
        settle();
        pull(pull, -400);                                // the last page: nothing more
        waitUntil("last page", () -> calls("getMessageList") > before);
        settle();
        assertEquals(25, list.getAdapter().getCount());

        list.setSelection(0);
        settle();
        pull(pull, 400);
        // The downward pull replaces the 25 rows with a fresh first page of 20.
        waitUntil("reload", () -> list.getAdapter().getCount() == 20);
        settle();

        // Clicking row 0 opens a tip dialog whose content field holds that message's full text.
        list.performItemClick(null, 0, 0);
        Dialog tips = dialog();
        assertTrue(tips.isShowing());
        assertEquals("物业工作通知第25期：请各岗位按时完成本周巡查与报修处理。",
                ((TextView) tips.findViewById(R.id.tip_dialog_content)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheEmptyState() throws Exception {
        // Reads the shared seed file, found relative to the working directory, and empties only
        // its messages array.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File("../stubs/server/seed.json").toPath()), StandardCharsets.UTF_8));
        seed.put("messages", new Object[0]);
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The old server is replaced before login, and BASE_URL is pointed at the new server's
        // address, which has a new port.
        server.stop();
        server = new StubServer(file.getPath()).start(0);
        Config.BASE_URL = server.url();

        CommunityManagerActivity home = loginHome();
        tab(home, 1);
        // Waits for the first and only list request, after which the empty state shows in place of
        // rows.
        waitUntil("list", () -> calls("getMessageList") == 1);
        settle();
        View empty = home.findViewById(R.id.common_view_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(home.getString(R.string.community_tips_empty_message), text(home, R.id.common_view_content));
    }
}
