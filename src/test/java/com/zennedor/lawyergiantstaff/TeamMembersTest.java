/*
 * Drives the team-info screen and the member-add screen through Robolectric, then checks
 * EventFilter on its own. openMembers starts TeamChatInfoActivity for a team id and waits until
 * the member list shows the expected row count. names reads each attached row's label so a whole
 * list can be compared in one assertion. The delete test removes a member of team 2001, and the
 * invite test still expects the original four rows, so team state must not carry over between
 * tests.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.nimlib.sdk.event.model.Event;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zennedor.lawyergiantstaff.activity.chat.MemberAddActivity;
import com.zennedor.lawyergiantstaff.activity.chat.TeamChatInfoActivity;
import com.zennedor.lawyergiantstaff.nim.event.EventFilter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group members, invite, and the online-state event filter. */
public class TeamMembersTest extends AppTestBase {


    /**
     * Collects the label of each row attached to the RecyclerView, in display order; getChildCount
     * counts only laid-out rows, so rows outside the laid-out area are not included.
     */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tvJob);
            // A row with a tvJob view reports that text and other rows report tvName; the add tile
            // reads as "" in the member list and as 暂无 in the legal list. A row with neither view
            // throws NullPointerException.
            out.add((t != null ? t : (TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return out;
    }

    /** Group members screen as the team chat's 群成员 item opens it, loaded. */
    static TeamChatInfoActivity openMembers(String tid, int rows) {
        // TeamChatInfoActivity takes the team id as the "id" string extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamChatInfoActivity.class);
        i.putExtra("id", tid);
        TeamChatInfoActivity a = Robolectric.buildActivity(TeamChatInfoActivity.class, i).setup().get();
        RecyclerView members = a.findViewById(R.id.rcMember);
        // The rows arrive only after the member data loads, so setup() alone is not enough; the
        // row count the caller passes includes the trailing add tile.
        await(() -> members.getChildCount() == rows);
        return a;
    }

    @Test
    public void membersWithOfflineMarkersAndOwnerDelete() throws Exception {
        login("13800000001");
        TeamChatInfoActivity a = openMembers("2001", 4);
        RecyclerView members = a.findViewById(R.id.rcMember), legal = a.findViewById(R.id.rcLegal);
        assertEquals("合同纠纷咨询群", ((TextView) a.findViewById(R.id.tvTeamName)).getText().toString());
        // Three members, then the owner's add tile, which has no label text.
        assertEquals(Arrays.asList("张敏", "李强", "陈晨", ""), names(members));
        assertEquals(Arrays.asList("王建国", "暂无"), names(legal));
        // The owner's add tiles close both lists; the user is online, the others are marked offline.
        assertEquals(View.VISIBLE, members.getChildAt(3).findViewById(R.id.btnAdd).getVisibility());
        assertEquals(View.VISIBLE, legal.getChildAt(1).findViewById(R.id.btnAdd).getVisibility());
        // Delete buttons show on member rows but not on the add tile.
        assertTrue(members.getChildAt(1).findViewById(R.id.btnDel).isShown());
        assertFalse(members.getChildAt(3).findViewById(R.id.btnDel).isShown());
        // The user's own marker is hidden only once the online state arrives, so this waits
        // instead of asserting at once.
        await(() -> members.getChildAt(0).findViewById(R.id.vline).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, members.getChildAt(2).findViewById(R.id.vline).getVisibility());
        assertEquals(View.VISIBLE, legal.getChildAt(0).findViewById(R.id.vline).getVisibility());

        // Tapping the owner's own row still asks for confirmation; the refusal comes as a toast
        // after OK, and the list keeps its four rows.
        tap(members.getChildAt(0).findViewById(R.id.layoutContent));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除当前用户?", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
        tap(confirm.findViewById(R.id.btnOk));
        await(() -> "不能删除群主".equals(ShadowToast.getTextOfLatestToast()));

        // Cancel closes the dialog without deleting, and the next tap on the same row opens a new
        // dialog.
        tap(members.getChildAt(1).findViewById(R.id.layoutContent));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(members.getChildAt(1).findViewById(R.id.layoutContent));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        // A successful delete shrinks the list from four rows to three, with the add tile still
        // last.
        await(() -> members.getChildCount() == 3);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("张敏", "陈晨", ""), names(members));

        // The legal list's add tile passes type "1", while the member list's tile passes "0" (see
        // the invite test); the id extra here is "1", not the team id.
        tap(legal.getChildAt(1).findViewById(R.id.btnAdd));
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(MemberAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("id"));
        assertEquals("1", add.getStringExtra("type"));
    }

    @Test
    public void inviteAcrossSearchesThenMembersReload() throws Exception {
        login("13800000001");
        TeamChatInfoActivity info = openMembers("2001", 4);
        RecyclerView members = info.findViewById(R.id.rcMember);
        // The member list's add tile. Its Intent both starts MemberAddActivity below and serves as
        // the request when that screen's result is handed back.
        tap(members.getChildAt(3).findViewById(R.id.btnAdd));
        Intent add = shadowOf(info).getNextStartedActivity();
        assertEquals("0", add.getStringExtra("type"));
        MemberAddActivity m = Robolectric.buildActivity(MemberAddActivity.class, add).setup().get();
        RecyclerView list = m.findViewById(R.id.list);
        await(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("赵丽", "周涛"), names(list));
        TextView invite = m.findViewById(R.id.tv_title_right);
        // The title counts the ticked candidates. With none ticked, inviting only shows a toast
        // and leaves the screen open.
        assertEquals("邀请(0)", invite.getText().toString());
        invite.performClick();
        assertEquals("请选择添加的用户", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());

        EditText search = m.findViewById(R.id.etSearch);
        search.setText("周");
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search action, which runs the search.
        search.onEditorAction(3);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        search.setText("赵");
        search.onEditorAction(3);
        // Both searches return one row, so waiting on the count would pass at once; waiting on the
        // name ensures the 赵 results have replaced the 周 ones.
        await(() -> names(list).equals(List.of("赵丽")));
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        // The count is two although only 赵丽 is on screen, because a pick survives the list being
        // replaced by a new search.
        assertEquals("邀请(2)", invite.getText().toString());
        // Tapping the same row toggles the tick: here from two to one, and back to two on the next
        // tap.
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        assertEquals("邀请(1)", invite.getText().toString());
        list.getChildAt(0).findViewById(R.id.layout).performClick();

        // Pull to refresh with the search cleared: both staff listed, the earlier pick still ticked.
        search.setText("");
        SmartRefreshLayout refresh = m.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Lets the refresh start and its reload run on the main looper before the test waits for
        // the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> list.getChildCount() == 2);
        // Gives the refresh header time to finish, so the layout's state returns to None.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
        assertTrue(((Checkable) list.getChildAt(0).findViewById(R.id.ctvSelect)).isChecked());
        assertTrue(((Checkable) list.getChildAt(1).findViewById(R.id.ctvSelect)).isChecked());
        // a pick carried over into the reloaded list comes off with one tap
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        assertEquals("邀请(1)", invite.getText().toString());
        // Ticks the row again, so two staff are picked when inviting.
        list.getChildAt(0).findViewById(R.id.layout).performClick();

        invite.performClick();
        await(m::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // With two picks the invite succeeds, and the screen finishes with result code 101.
        assertEquals(101, shadowOf(m).getResultCode());
        // Hands the add screen's result to the team-info screen as the system would, which makes
        // it reload the members.
        shadowOf(info).receiveResult(add, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        await(() -> members.getChildCount() == 6);
        // The two invited staff appear before the add tile, which stays last.
        assertEquals(Arrays.asList("张敏", "李强", "陈晨", "赵丽", "周涛", ""), names(members));
    }

    @Test
    public void eventFilterDropsOlderEventsPerTypeAndPublisher() {
        EventFilter filter = EventFilter.getInstance();
        // A publisher id unique to this run keeps events recorded by other tests in the same
        // process from affecting these results.
        String a = "filter-" + System.nanoTime(); // the filter lives as long as the process
        // Null and empty input both give null, whereas a non-empty input that is filtered away
        // entirely gives an empty list, as the last assertion shows.
        assertNull(filter.filterOlderEvent(null));
        assertNull(filter.filterOlderEvent(new ArrayList<>()));
        // The events vary the first argument (type), the third (publisher) and the last, which is
        // the time the filter compares. olderLogout shares login's type and publisher but is
        // earlier.
        Event login = new Event(1, 1, a, 200), olderLogout = new Event(1, 2, a, 100);
        Event otherType = new Event(2, 1, a, 50), otherAccount = new Event(1, 2, a + "b", 50);
        // The first event for a type and publisher pair is kept, and its time of 200 is recorded
        // as the latest.
        assertEquals(List.of(login), filter.filterOlderEvent(List.of(login)));
        // olderLogout is dropped because 100 is below 200. The other two are kept even though
        // their time of 50 is lower, because each type and publisher pair is tracked separately.
        // Kept events stay in input order.
        assertEquals(List.of(otherType, otherAccount), filter.filterOlderEvent(List.of(olderLogout, otherType, otherAccount)));
        Event sameTime = new Event(1, 2, a, 200), newer = new Event(1, 1, a, 300);
        // An equal time (200) does not count as older, and 300 becomes the latest recorded time.
        assertEquals(List.of(sameTime, newer), filter.filterOlderEvent(List.of(sameTime, newer)));
        // Sent again, login's time of 200 is now older than 300, so it is dropped.
        assertEquals(List.of(), filter.filterOlderEvent(List.of(login)));
    }
}
