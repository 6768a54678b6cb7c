/*
 * Drives the notice tab of a fresh MainActivity against the test server and checks its rows, read
 * marks and paging. noticeTab is the shared entry step: it opens the tab, waits until the list
 * adapter holds the expected number of rows, then forces a layout so the rows exist as child
 * views. The first test reads the rows, taps an unread one and checks the chat it opens and the
 * server's unread count. The second seeds 21 invitations through the HTTP API, so the list has one
 * row more than a first page holds, and then walks load-more and refresh.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennedor.lawyergiantstaff.activity.MainActivity;
import com.zennedor.lawyergiantstaff.bean.GroupEntity;
import com.zennedor.lawyergiantstaff.http.HttpService;
import com.zennedor.lawyergiantstaff.http.RetrofitUtils;
import com.zennedor.lawyergiantstaff.nim.activity.MyTeamMessageActivity;
import java.time.Duration;
import java.util.HashMap;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The 通知 tab's system notices. */
public class NoticeTest extends AppTestBase {

    /** The 通知 tab of a fresh MainActivity, once its first page is shown. */
    private static View noticeTab(MainActivity main, int rows) {
        tap(main.findViewById(R.id.btnNavNotice));
        // The nav tap only queues the fragment transaction, so the main looper must run before
        // findFragmentByTag, which would otherwise return null.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up by a tag equal to the nav button's id as a decimal string.
        View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.btnNavNotice)).getView();
        RecyclerView list = tab.findViewById(R.id.list);
        // The rows load asynchronously, so this polls until the adapter count matches the count
        // the caller expects, e.g. 2 for the first test and 20 for a first page.
        await(() -> list.getAdapter().getItemCount() == rows);
        // Without a measure and layout pass, a RecyclerView creates no child views, and getChildAt
        // would return null even though the adapter is full.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return tab;
    }

    private static void advance() {
        // Runs one second of the main looper's clock so that posted delays and refresh-layout
        // animations can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        // Reads the arguments as key, value pairs: map("tid", "2001") gives {tid=2001}. An odd
        // count makes the last kv[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void unreadNoticeTapMarksReadAndOpensTheTeam() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = noticeTab(main, 2);
        RecyclerView list = tab.findViewById(R.id.list);
        // Child order follows adapter order here: the join notice comes first, then the dissolve
        // notice.
        View joined = list.getChildAt(0), dissolved = list.getChildAt(1);
        assertNotNull(findText(joined, "加入群聊"));
        assertNotNull(findText(joined, "您已被邀请加入群聊「劳动仲裁服务群」"));
        // Only the first row carries the unread marker. The second row's marker is INVISIBLE, not
        // GONE, so the row keeps its layout.
        assertEquals(View.VISIBLE, joined.findViewById(R.id.ivUnread).getVisibility());
        assertNotNull(findText(dissolved, "解散群聊"));
        assertEquals(View.INVISIBLE, dissolved.findViewById(R.id.ivUnread).getVisibility());

        tap(joined);
        // The marker is checked right after the tap, without waiting, so the row hides it before
        // any server reply.
        assertEquals(View.INVISIBLE, joined.findViewById(R.id.ivUnread).getVisibility());
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MyTeamMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the team named in the notice, with its team id passed in the
        // "account" extra.
        assertEquals("2002", chat.getStringExtra("account"));
        HttpService api = RetrofitUtils.getApiServer();
        // The read mark reaches the server asynchronously, so this polls the unread count until it
        // reads "0".
        await(() -> "0".equals(api.getUnreadNum().blockingFirst().getData()));
    }

    @Test
    public void pagesOfTwentyLoadMoreUntilAllAreShown() {
        // 21 invitations for 10006: the owner of 2001 adds and removes the user 21 times.
        login("13800000001");
        HttpService api = RetrofitUtils.getApiServer();
        // 21 rounds give one notice more than a 20-row page, so the second page holds exactly one
        // row.
        for (int i = 0; i < 21; i++) {
            api.addMember(map("id", "1", "type", "0", "userIds", "10006")).blockingFirst();
            // The user is removed by the member entry's own id, not by its user id, so that the
            // next addMember makes a fresh invitation.
            GroupEntity g = api.getGroupChatInfo(map("tid", "2001")).blockingFirst().getData();
            for (GroupEntity.GroupMember m : g.getGroupMemberList())
                if ("10006".equals(m.getUserId())) api.delMember(map("id", m.getId())).blockingFirst();
        }
        login("13800000006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = noticeTab(main, 20);
        RecyclerView list = tab.findViewById(R.id.list);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ivUnread).getVisibility());

        // SmartRefreshLayout lays out and animates on the main looper's clock.
        advance();
        // a load-more that fails on the network is asked for again by the next one
        MainChatTest.pullFails("/staff/app/message/findList", refresh::autoLoadMore);
        // After the failed attempt, a new load-more is accepted and fetches the missing page.
        assertTrue(refresh.autoLoadMore());
        advance();
        // Paging appends: 20 rows plus the one row of page 2 gives 21.
        await(() -> list.getAdapter().getItemCount() == 21);
        advance();
        // autoLoadMore returns false here because the layout has been told there is no more data.
        assertFalse("all shown: no more to load", refresh.autoLoadMore());

        // A refresh goes back to page 1 (the same list object goes to the adapter again).
        assertTrue(refresh.autoRefresh());
        advance();
        // A refresh reloads page 1 and replaces the list, so the count falls back from 21 to 20.
        await(() -> list.getAdapter().getItemCount() == 20);
        advance();
        // Load-more works again after the refresh, so the no-more-data state was reset.
        assertTrue(refresh.autoLoadMore());
    }
}
