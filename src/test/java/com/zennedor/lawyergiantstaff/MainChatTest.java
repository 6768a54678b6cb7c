/*
 * Exercises the main screen's tabs, the recent-chats list, the paged group list and the handling
 * of files shared in from other apps. Each test enters through main, which logs in and routes
 * through AgreementActivity as a returning user. tabs and shown read the fragment manager to find
 * which tab fragment is visible. animate and pullFails advance the main looper's clock so that the
 * refresh layout's animations and failed requests can finish. pullFails marks a path unreachable
 * on the shared server for one pull, then clears every marked path.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.common.myapplibrary.BaseFrament;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennedor.lawyergiantstaff.activity.AgreementActivity;
import com.zennedor.lawyergiantstaff.activity.MainActivity;
import com.zennedor.lawyergiantstaff.activity.chat.ShareFileToolsActivity;
import com.zennedor.lawyergiantstaff.fragment.ChatFragment;
import com.zennedor.lawyergiantstaff.fragment.NoticeFragment;
import com.zennedor.lawyergiantstaff.fragment.PersonalFragment;
import com.zennedor.lawyergiantstaff.nim.activity.MyP2PMessageActivity;
import com.zennedor.lawyergiantstaff.nim.activity.MyTeamMessageActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainChatTest extends AppTestBase {

    /** Logs in, then starts the launcher as a returning user: it routes to Main. */
    private ActivityController<MainActivity> main(String mobile) {
        login(mobile);
        // Storing false under isFirst in the "lxy" preferences makes the launcher take the
        // returning-user route, which the next lines check leads to MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("lxy", 0).edit().putBoolean("isFirst", false).commit();
        AgreementActivity launcher = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // visible() attaches the views to a window so that tab clicks act on laid-out views.
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible();
    }

    /** The tab fragments (Glide adds one of its own). */
    private static List<Fragment> tabs(MainActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> list = new ArrayList<>();
        // Only BaseFrament instances are kept, because the manager also holds a fragment that
        // Glide adds.
        for (Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof BaseFrament) list.add(x);
        return list;
    }

    private static Fragment shown(MainActivity a) {
        Fragment f = null;
        // Fails if more than one tab fragment is visible, and returns null if none is.
        for (Fragment x : tabs(a)) if (!x.isHidden()) { assertNull(f); f = x; }
        return f;
    }

    /** Like await, with the clock running (the refresh layout's animations). */
    static void animate(java.util.function.BooleanSupplier done) {
        // Each poll advances the clock by 100 ms before checking the condition. After it holds,
        // two more seconds let the closing animations end, so the layout is idle before the next
        // pull.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A pull (load-more or refresh) whose request gets no answer, as when the network drops. */
    static void pullFails(String path, java.util.function.BooleanSupplier pull) {
        server.unreachable.add(path);
        // autoLoadMore and autoRefresh return whether a pull started; a refused pull fails here.
        assertTrue(pull.getAsBoolean());
        animate(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        server.unreachable.clear();
    }

    @Test
    public void tabsSwitchAndKeepState_sharedFileGoesToShareTool() throws Exception {
        ActivityController<MainActivity> c = main("13800000001");
        MainActivity a = c.get();
        ChatFragment chat = (ChatFragment) shown(a);
        // Switches the chat tab's inner page to the group list before leaving the tab. On return,
        // the same fragment instance is shown, still on page 1.
        a.findViewById(R.id.rbCharRoom).performClick();
        a.findViewById(R.id.btnNavNotice).performClick();
        assertTrue(shown(a) instanceof NoticeFragment);
        assertTrue(((CheckedTextView) a.findViewById(R.id.btnNavNotice)).isChecked());
        assertFalse(((CheckedTextView) a.findViewById(R.id.btnNavChat)).isChecked());
        a.findViewById(R.id.btnNavPersonal).performClick();
        assertTrue(shown(a) instanceof PersonalFragment);
        a.findViewById(R.id.btnNavChat).performClick();
        assertSame(chat, shown(a));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        // There are three tab fragments, and recreating the activity restores three with the chat
        // tab shown, without adding duplicates.
        assertEquals(3, tabs(a).size());
        c.recreate();
        assertEquals(3, tabs(c.get()).size());
        assertTrue(shown(c.get()) instanceof ChatFragment);

        // shared as another app shares a file: a content:// uri of a provider
        File f = new File(a.getExternalCacheDir(), "nim/file/起诉状.txt");
        assertTrue(f.getParentFile().mkdirs());
        Files.write(f.toPath(), "起诉状内容".getBytes("UTF-8"));
        // The provider cache is cleared before getUriForFile so the URI is built from this test's
        // directories.
        FileMessageTest.clearFileProviderCache();
        // The authority must match the provider the app declares, or getUriForFile cannot resolve
        // the file.
        Uri uri = FileProvider.getUriForFile(a, "com.zennedor.lawyergiantstaff.myfileprovider", f);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, uri);
        MainActivity shared = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        Intent next = shadowOf(shared).getNextStartedActivity();
        assertEquals(ShareFileToolsActivity.class.getName(), next.getComponent().getClassName());
        // Main copies the shared content into a file that keeps the original name, and passes its
        // path to the share tool.
        File copy = new File(next.getStringExtra("path"));
        assertEquals("起诉状.txt", copy.getName());
        assertEquals("起诉状内容", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
        // a text shared without a file: no crash, the share tool gets no path
        MainActivity text = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hi")).setup().get();
        // A text share without a stream still starts the share tool, with an empty path extra.
        assertEquals("", shadowOf(text).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void recentChatsFromImOpenTeamOrP2p() {
        MainActivity a = main("13800000001").get();
        View root = a.getWindow().getDecorView();
        // Each recent-chat row shows its name, a last-message summary and a date on separate
        // lines. The rows come from the IM data, hence the wait.
        await(() -> findText(root, "合同纠纷咨询群\n[文件]  2024-06-01") != null);
        ViewGroup rows = (ViewGroup) findText(root, "合同纠纷咨询群\n[文件]  2024-06-01").getParent();
        // The one-to-one chat comes first in the row container and the second team second;
        // clicking each starts the matching chat screen with its account extra.
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("陈晨\n暂时没有了，谢谢"));
        assertTrue(((TextView) rows.getChildAt(1)).getText().toString().startsWith("劳动仲裁服务群"));
        rows.getChildAt(1).performClick();
        Intent team = shadowOf(a).getNextStartedActivity();
        assertEquals(MyTeamMessageActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("2002", team.getStringExtra("account"));
        // The team intent also carries the serialized session customization.
        assertNotNull(team.getSerializableExtra("customization"));
        rows.getChildAt(0).performClick();
        Intent p2p = shadowOf(a).getNextStartedActivity();
        assertEquals(MyP2PMessageActivity.class.getName(), p2p.getComponent().getClassName());
        assertEquals("10005", p2p.getStringExtra("account"));
    }

    @Test
    public void groupListPagesOf20_refreshAndLoadMore() throws Exception {
        MainActivity a = main("13800000004").get();
        a.findViewById(R.id.rbCharRoom).performClick();
        RecyclerView list = a.findViewById(R.id.list);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // The first page holds 20 groups.
        await(() -> list.getAdapter().getItemCount() == 20);
        // a load-more that fails on the network is asked for again by the next one
        pullFails("/staff/common/groupChat/findList", refresh::autoLoadMore);
        // The retried load-more brings the next page of one group, 21 in total. A further
        // load-more is refused because there is no more data.
        assertTrue(refresh.autoLoadMore());
        animate(() -> list.getAdapter().getItemCount() == 21);
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        // A refresh reloads the first page, leaving 20 rows.
        animate(() -> list.getAdapter().getItemCount() == 20);
        View row = list.getChildAt(1);
        assertEquals("案件协作群01", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // Sleeping lets 600 ms of wall-clock time pass before the click, which idling the looper's
        // clock does not do.
        Thread.sleep(600);
        row.findViewById(R.id.layout).performClick();
        Intent team = shadowOf(a).getNextStartedActivity();
        assertEquals(MyTeamMessageActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("3001", team.getStringExtra("account"));
    }
}
