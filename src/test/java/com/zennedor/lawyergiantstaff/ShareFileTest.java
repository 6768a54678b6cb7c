/*
 * Checks the share flow. A file or text shared to MainActivity is forwarded to
 * ShareFileToolsActivity, which lists the user's groups. For a file, picking a group asks for
 * confirmation, then sends the file and opens that team chat. For text, picking a group opens the
 * chat at once. history reads a session's messages straight from the test server, so the tests can
 * confirm what was really sent, down to the uploaded bytes. shareScreen builds both screens in
 * turn and waits for the two-row group list, laid out so the rows can be tapped.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennedor.lawyergiantstaff.activity.MainActivity;
import com.zennedor.lawyergiantstaff.activity.chat.ChatRecordActivity;
import com.zennedor.lawyergiantstaff.activity.chat.ShareFileToolsActivity;
import com.zennedor.lawyergiantstaff.nim.activity.MyTeamMessageActivity;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A file shared into the app is sent to a group chosen from the list. */
public class ShareFileTest extends AppTestBase {


    /** The IM server's messages of a session, as the given account fetches them. */
    static JSONArray history(String account, String session, String type) throws Exception {
        // The query values are put in unencoded. This relies on account and session ids being
        // plain digits.
        String q = "/im/history?account=" + account + "&sessionId=" + session + "&sessionType=" + type;
        // Returns the "data" array of the server's reply, with messages in order, so the last
        // element is the newest.
        return JSON.parseObject(new String(new URL(server.url() + q).openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
    }

    /** MainActivity takes the shared intent and opens the share screen; its group list is loaded. */
    private static ShareFileToolsActivity shareScreen(Intent send) {
        // The share intent is redirected to MainActivity, which starts the share screen itself
        // instead of being shown.
        send.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareFileToolsActivity.class.getName(), share.getComponent().getClassName());
        ShareFileToolsActivity a = Robolectric.buildActivity(ShareFileToolsActivity.class, share).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        // The user belongs to two groups. The list is laid out afterwards because RecyclerView
        // children only exist after layout.
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return a;
    }

    private static View row(ShareFileToolsActivity a, String group) {
        // The row is taken as the direct parent of the text view that shows the group name.
        return (View) findText(a.findViewById(R.id.list), group).getParent();
    }

    @Test
    public void sharedFileIsSentToTheChosenGroup() throws Exception {
        login("13800000001");
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "合同草稿.txt");
        // The file is written into the app's files directory, so the file: URI points to a file
        // that can be read.
        Files.write(f.toPath(), "委托合同第一稿".getBytes(StandardCharsets.UTF_8));
        ShareFileToolsActivity a = shareScreen(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f)));
        assertNotNull(findText(a.findViewById(R.id.list), "劳动仲裁服务群"));

        tap(row(a, "合同纠纷咨询群"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("合同纠纷咨询群", ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
        // The dialog shows the group as its title and the file name with a file prefix.
        assertEquals("[文件]合同草稿.txt", ((TextView) d.findViewById(R.id.tvFileName)).getText().toString());
        d.findViewById(R.id.btnShare).performClick();
        // The dialog closes on share, the team chat starts, and the screen finishes once the send
        // reports success.
        assertFalse(d.isShowing());
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MyTeamMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra("account"));
        // The send completes asynchronously, so the test waits for the success toast before
        // checking the finish.
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());

        JSONArray h = history("10001", "2001", "Team");
        JSONObject last = h.getJSONObject(h.size() - 1);
        assertEquals("file", last.getString("msgType"));
        JSONObject attach = JSON.parseObject(last.getString("attach"));
        assertEquals("合同草稿.txt", attach.getString("name"));
        // The stored attachment URL is fetched and compared with the text written above, so the
        // upload carried the file's real content.
        assertEquals("委托合同第一稿", new String(new URL(attach.getString("url")).openStream().readAllBytes(), StandardCharsets.UTF_8));
        MyTeamMessageActivity team = Robolectric.buildActivity(MyTeamMessageActivity.class, chat).setup().get();
        await(() -> findText(team.getWindow().getDecorView(), "合同草稿.txt") != null);

        // in the chat history the sent file keeps its one extension
        Intent i = new Intent().putExtra("type", "team").putExtra("id", "2001");
        ChatRecordActivity record = Robolectric.buildActivity(ChatRecordActivity.class, i).setup().visible().get();
        await(() -> findText(record.getWindow().getDecorView(), "合同草稿.txt") != null);
        // Walks up from the name text until it reaches the container with id layoutFile, which is
        // the view the tap goes to.
        View file = findText(record.getWindow().getDecorView(), "合同草稿.txt");
        while (file.getId() != R.id.layoutFile) file = (View) file.getParent();
        tap(file);
        assertEquals("合同草稿.txt", shadowOf(record).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void missingFileIsRefusedAndNoFileOpensTheChat() throws Exception {
        login("13800000001");
        // The file is never created, so the share must be refused.
        File gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "已删除.pdf");
        ShareFileToolsActivity a = shareScreen(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gone)));
        tap(row(a, "劳动仲裁服务群"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(R.id.btnShare).performClick();
        assertEquals("分享文件不存在", ShadowToast.getTextOfLatestToast());
        // A missing file keeps the dialog open and starts no chat. After Cancel closes it, the
        // history check confirms nothing was sent to 2002.
        assertTrue(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        d.findViewById(R.id.btnCancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, history("10001", "2002", "Team").size());

        // Shared text has no file: a tap opens the group's chat without asking.
        a = shareScreen(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "你好"));
        // Text has no stream, so the tap opens the chat directly: the latest dialog is still the
        // old one, so no new one was shown.
        tap(row(a, "劳动仲裁服务群"));
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MyTeamMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2002", chat.getStringExtra("account"));
    }
}
