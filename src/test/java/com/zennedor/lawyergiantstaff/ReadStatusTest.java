/*
 * Checks read receipts on team messages. A chat row's read label opens MessageReadStatusActivity,
 * whose two-page pager lists members who have read the message and members who have not.
 * openReadStatus taps the label in the chat row at the given position and asserts the started
 * intent. It then builds the status screen from that intent and waits for both pages. The second
 * test makes another member open the team and checks that the counts shift.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.zennedor.lawyergiantstaff.activity.chat.MessageReadStatusActivity;
import com.zennedor.lawyergiantstaff.nim.activity.MyTeamMessageActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Read receipts: a team message's read label opens who has and has not read it. */
public class ReadStatusTest extends AppTestBase {

    /** Taps the read label of the chat row showing text and opens the screen the tap starts. */
    static MessageReadStatusActivity openReadStatus(MyTeamMessageActivity chat, int position, String text, String label) {
        View row = FileMessageTest.row(chat, position, text);
        findText(row, label).performClick();
        // The tap only records the intent. The status screen is built from it here, so its extras
        // are exactly what the chat sent.
        Intent i = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageReadStatusActivity.class.getName(), i.getComponent().getClassName());
        MessageReadStatusActivity r = Robolectric.buildActivity(MessageReadStatusActivity.class, i).setup().get();
        // The pager is filled asynchronously. The screen is ready once the pager exists and holds
        // its two page views, one for read and one for unread.
        await(() -> r.findViewById(R.id.viewPager) != null && ((ViewGroup) r.findViewById(R.id.viewPager)).getChildCount() == 2);
        return r;
    }

    @Test
    public void readLabelOpensReadAndUnreadTabs() {
        login("13800000001");
        MyTeamMessageActivity chat = FileMessageTest.openTeamChat("2001");
        // Only the user's own team messages carry the label.
        assertNull(findText(FileMessageTest.row(chat, 0, "您好，我想咨询一下合同违约的问题"), "全部已读"));
        // The label counts unread members, which excludes the sender. Here 1 unread matches the
        // read tab "（2）": two members have read it and one has not.
        MessageReadStatusActivity r = openReadStatus(chat, 1, "您好，已为您安排王律师，请稍候", "1人未读");
        View d = r.getWindow().getDecorView();
        assertEquals("张敏", ((TextView) r.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("您好，已为您安排王律师，请稍候", ((TextView) r.findViewById(R.id.tvContent)).getText().toString());
        ViewPager pager = r.findViewById(R.id.viewPager);
        assertNotNull(findText(pager.getChildAt(0), "陈晨"));
        assertNotNull(findText(pager.getChildAt(0), "王建国"));
        assertNotNull(findText(pager.getChildAt(1), "李强"));
        // Tapping the unread tab title moves the pager to page index 1.
        findText(d, "未读（1）").performClick();
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(findText(d, "已读（2）"));
    }

    @Test
    public void membersCountAsReadOnceTheyFetchTheTeam() {
        login("13800000001");
        MyTeamMessageActivity chat = FileMessageTest.openTeamChat("2001");
        View decor = chat.getWindow().getDecorView();
        EditText input = FileMessageTest.first(decor, EditText.class);
        input.setText("材料已收到，明天回复");
        findText(decor, "发送").performClick();
        // The sender is not counted: three members have not read it yet.
        await(() -> findText(decor, "3人未读") != null);

        // Opening the team chat as another member is enough to count as a read. The test then logs
        // back in as the sender.
        login("13800000005");
        FileMessageTest.openTeamChat("2001");
        login("13800000001");
        // Position 6 is the row of the message just sent. Its label has dropped from 3 unread to
        // 2.
        MessageReadStatusActivity r = openReadStatus(FileMessageTest.openTeamChat("2001"), 6, "材料已收到，明天回复", "2人未读");
        View d = r.getWindow().getDecorView();
        // The counts move together: 1 read plus 2 unread still makes the three other members.
        assertNotNull(findText(d, "已读（1）"));
        assertNotNull(findText(d, "未读（2）"));
        ViewPager pager = r.findViewById(R.id.viewPager);
        assertNotNull(findText(pager.getChildAt(0), "陈晨"));
        assertNotNull(findText(pager.getChildAt(1), "李强"));
        assertNotNull(findText(pager.getChildAt(1), "王建国"));
    }
}
