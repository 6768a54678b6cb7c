/*
 * Tests the chat-history screens against the seeded backend: keyword search across groups with
 * highlighted matches and paging, a team's history with text, picture, audio and file rows,
 * filtering within a history, older pages prepended on pull, and the empty, error and retry
 * states. Small helpers start visible activities, fetch a bound row by position (scrolling when
 * needed), type a search through the editor action and check the single highlight span. Each test
 * logs in first, since the pages read the saved token.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennedor.lawyergiantstaff.activity.FilePreviewActivity;
import com.zennedor.lawyergiantstaff.activity.MainActivity;
import com.zennedor.lawyergiantstaff.activity.chat.ChatRecordActivity;
import com.zennedor.lawyergiantstaff.activity.chat.SearchRecordActivity;
import com.zennedor.lawyergiantstaff.bean.UserBean;
import com.zennedor.lawyergiantstaff.nim.activity.MyTeamMessageActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * A tall window lets many rows be laid out without scrolling; row() scrolls only for positions not
 * yet bound.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class ChatRecordTest extends AppTestBase {

    private static <T extends Activity> T start(Class<T> cls, Intent i) {
        return Robolectric.buildActivity(cls, i).setup().visible().get();
    }

    private static ChatRecordActivity record(String type, String id) {
        return start(ChatRecordActivity.class, new Intent().putExtra("type", type).putExtra("id", id));
    }

    private static View row(Activity a, int i) {
        RecyclerView list = a.findViewById(R.id.list);
        // An unbound position is scrolled to and the looper idled for 100 ms so its holder gets
        // laid out; a holder that is still missing fails with a NullPointerException.
        if (list.findViewHolderForAdapterPosition(i) == null) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text and fires the keyboard's search action, the way a user submits a query.
     */
    private static void search(Activity a, String key) {
        ((EditText) a.findViewById(R.id.etSearch)).setText(key);
        ((EditText) a.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    /**
     * Checks for exactly one highlight span, coloured 0xFFFF4653, over [start, end); for 合同 at the
     * front of 合同审查意见 that is 0 to 2.
     */
    private static void assertMarked(TextView t, int start, int end) {
        Spanned s = (Spanned) t.getText();
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0xFFFF4653, spans[0].getForegroundColor());
        assertEquals(start, s.getSpanStart(spans[0]));
        assertEquals(end, s.getSpanEnd(spans[0]));
    }

    @Test
    public void searchGroups_highlightsAndOpensHistoryOrChat() throws Exception {
        login("13800000001");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btnSearch).performClick();
        // The search screen is built from the intent that the main screen's search button started.
        SearchRecordActivity a = start(SearchRecordActivity.class, shadowOf(main).getNextStartedActivity());
        search(a, "");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        search(a, "合同");
        await(() -> count(a) == 1);
        View row = row(a, 0);
        assertMarked(row.findViewById(R.id.tvName), 0, 2);
        assertEquals("合同审查意见", text(row, R.id.tvContent));
        assertMarked(row.findViewById(R.id.tvContent), 0, 2);
        // tap waits past the double-click guard; the row opens the group's history, and its group
        // button opens the group chat itself.
        tap(row.findViewById(R.id.layout));
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatRecordActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("team", history.getStringExtra("type"));
        assertEquals("2001", history.getStringExtra("id"));
        tap(row.findViewById(R.id.btnGroup));
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MyTeamMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra("account"));
    }

    @Test
    public void searchPagesOf20_loadMoreStopsAtTheLastPage() {
        login("13800000004");
        SearchRecordActivity a = start(SearchRecordActivity.class, new Intent());
        search(a, "群");
        await(() -> count(a) == 20);
        // The keyword here is one character, found at index 4 of the second row's group name.
        assertMarked(row(a, 1).findViewById(R.id.tvName), 4, 5);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // a load-more that fails on the network is asked for again by the next one
        MainChatTest.pullFails("/user/common/groupChat/findGroupChatSearchList", refresh::autoLoadMore);
        // autoLoadMore returns true when a load starts; the retried page brings one more row.
        assertTrue(refresh.autoLoadMore());
        MainChatTest.animate(() -> count(a) == 21);
        // 21 results fill less than two pages of 20, so load-more is off after the last page and
        // cannot start.
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void teamHistory_textPictureAudioFile_searchAndRecycledRows() throws Exception {
        login("13800000001");
        String voice = server.url() + "/example-bucket/seed/voice.wav";
        // Adds a 1000 ms audio message to team 2001, pointing at a clip on the server.
        imSend("2001", "10001", "audio", null, "{\"url\":\"" + voice + "\",\"dur\":\"1000\"}");
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it: here 1000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(voice)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ChatRecordActivity a = record("team", "2001");
        // Seven rows: the team's seeded history plus the audio message just sent.
        await(() -> count(a) == 7);
        assertEquals("陈晨", text(row(a, 0), R.id.tvName));
        assertEquals("您好，我想咨询一下合同违约的问题", text(row(a, 0), R.id.tvTxt));

        tap(row(a, 2).findViewById(R.id.ivImg));
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        // The picture loads into the dialog's first ImageView asynchronously, so the wait is for
        // its drawable.
        await(() -> first(picture.getWindow().getDecorView(), ImageView.class).getDrawable() != null);
        picture.dismiss();

        assertEquals("0:01", text(row(a, 3), R.id.tvDuration));
        tap(row(a, 3).findViewById(R.id.layoutAudio));
        AnimationDrawable playing = (AnimationDrawable) row(a, 3).findViewById(R.id.ivPlayingAnimation).getBackground();
        assertTrue(playing.isRunning());
        // one player for the screen: another clip's tap stops the one that was playing
        tap(row(a, 6).findViewById(R.id.layoutAudio));
        assertFalse(playing.isRunning());
        assertTrue(((AnimationDrawable) row(a, 6).findViewById(R.id.ivPlayingAnimation).getBackground()).isRunning());

        // The row shows the name without its extension; the preview gets the full name and the
        // file's URL.
        assertEquals("合同审查意见", text(row(a, 4), R.id.tvFileName));
        tap(row(a, 4).findViewById(R.id.layoutFile));
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("合同审查意见.pdf", preview.getStringExtra("name"));
        assertEquals(server.url() + "/example-bucket/seed/opinion.pdf", preview.getStringExtra("url"));

        search(a, "协议");
        await(() -> count(a) == 1);
        assertEquals("委托代理协议", text(row(a, 0), R.id.tvFileName));
        search(a, "");
        await(() -> count(a) == 7);
        // the row that showed a file now shows text: its tap opens nothing
        Thread.sleep(600);
        assertFalse(row(a, 0).performClick());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void historyPagesPrependOlder_p2pEmptyAndErrorWithRetry() throws Exception {
        // Both accounts log in; the second login leaves its token saved, so the screens act as
        // 10005.
        UserBean owner = login("13800000002");
        UserBean me = login("13800000005");
        for (int i = 1; i <= 25; i++) imSend("2001", "10005", "text", "记录" + i, null);
        ChatRecordActivity a = record("team", "2001");
        // The first page is the newest 20 of the 25 added records: 记录6 to 记录25.
        await(() -> count(a) == 20);
        MainChatTest.animate(() -> true);
        LinearLayoutManager lm = (LinearLayoutManager) ((RecyclerView) a.findViewById(R.id.list)).getLayoutManager();
        assertEquals(19, lm.findLastVisibleItemPosition()); // scrolled to the newest
        assertEquals("记录25", text(row(a, 19), R.id.tvTxt));
        assertEquals("记录6", text(row(a, 0), R.id.tvTxt));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        MainChatTest.pullFails("/staff/common/groupChat/findGroupChatRecordList", refresh::autoRefresh);
        assertTrue(refresh.autoRefresh());
        // 31 rows = the 20 shown plus 5 older records and the team's 6 seeded messages, all
        // prepended: the seeded ones take rows 0-5, 记录1 is row 6 and 记录6 is row 11.
        MainChatTest.animate(() -> count(a) == 31);
        assertEquals("记录25", text(row(a, 30), R.id.tvTxt));
        assertEquals("您好，我想咨询一下合同违约的问题", text(row(a, 0), R.id.tvTxt));
        assertEquals("记录1", text(row(a, 6), R.id.tvTxt));
        assertEquals("记录6", text(row(a, 11), R.id.tvTxt));

        ChatRecordActivity p2p = record("p2p", "10001");
        // A one-to-one history with 10001 has two seeded messages; with 10006 it is empty and
        // shows the empty-state text.
        await(() -> count(p2p) == 2);
        assertEquals("陈先生您好，请问还有其他问题吗？", text(row(p2p, 0), R.id.tvTxt));
        assertEquals("暂时没有了，谢谢", text(row(p2p, 1), R.id.tvTxt));
        ChatRecordActivity empty = record("p2p", "10006");
        await(() -> findText(empty.getWindow().getDecorView(), "暂无数据") != null);

        ChatRecordActivity error = record("team", "2002");
        // This user is not in team 2002, so the page shows the failure state and toasts the
        // server's message.
        await(() -> findText(error.getWindow().getDecorView(), "加载失败") != null);
        assertEquals("您不在该群聊中", ShadowToast.getTextOfLatestToast());
        // the owner adds this user; retry then loads the group's history
        SharedPreferencesUtils.setParam("token", owner.getToken());
        java.util.HashMap<String, String> add = new java.util.HashMap<>();
        add.put("id", "2");
        add.put("type", "0");
        add.put("userIds", me.getId());
        // The add request runs under the owner's token; this user's token is restored before the
        // retry.
        com.zennedor.lawyergiantstaff.http.RetrofitUtils.getApiServer().addMember(add).blockingFirst();
        SharedPreferencesUtils.setParam("token", me.getToken());
        findText(error.getWindow().getDecorView(), "重试").performClick();
        await(() -> count(error) == 2);
        assertNull(findText(error.getWindow().getDecorView(), "加载失败"));
    }
}
