/*
 * Drives the team and one-to-one chat screens under Robolectric. Each test logs in through the
 * base class, builds MainActivity as the caller, and then builds whatever activity the caller's
 * recorded start request names. The team test takes one chat through the permission prompt, the
 * title-bar popup menu, the history link and sending a message. It then grants the permissions and
 * opens a second team to show that no new prompt appears. The peer test opens two one-to-one chats
 * and checks the title and identity label each one shows.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.permissions.PermissionActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.zennedor.lawyergiantstaff.activity.MainActivity;
import com.zennedor.lawyergiantstaff.activity.chat.ChatRecordActivity;
import com.zennedor.lawyergiantstaff.activity.chat.TeamChatInfoActivity;
import com.zennedor.lawyergiantstaff.activity.personal.FeedBackActivity;
import com.zennedor.lawyergiantstaff.nim.activity.MyP2PMessageActivity;
import com.zennedor.lawyergiantstaff.nim.activity.MyTeamMessageActivity;
import com.zennedor.lawyergiantstaff.nim.session.SessionHelper;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ChatSessionTest extends AppTestBase {

    /** The chat tab's screen, which opens the chats. */
    private static MainActivity main() {
        // setup() runs create, start and resume, so the returned activity can serve as a Context
        // whose started intents the tests read back from its shadow.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * SessionHelper only records a start request on the caller's shadow. The intent is read back
     * and built through visible(), so the views are attached to a window and clicks and popups
     * work.
     */
    private static MyTeamMessageActivity team(MainActivity main, String tid) {
        SessionHelper.startTeamSession(main, tid);
        Intent i = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MyTeamMessageActivity.class, i).setup().visible().get();
    }

    /**
     * Clicks the title bar's right button, then the item with the given id inside the popup that
     * opens, and returns the intent the chat started (null if none). Idling the main looper for a
     * second after each click runs posted work before the popup or the intent is read.
     */
    private static Intent menu(MyTeamMessageActivity a, int item) {
        ((BaseTitleBar) a.findViewById(R.id.titleBar)).findViewById(R.id.btn_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Checked first so that a menu that never opened fails here, not later as a missing view.
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void teamChat_titleMenuPermissionRecordActionAndSend() {
        login("13800000001");
        MainActivity main = main();
        MyTeamMessageActivity a = team(main, "2001");
        View root = a.getWindow().getDecorView();
        assertEquals("合同纠纷咨询群", ((BaseTitleBar) a.findViewById(R.id.titleBar)).getTitleText().getText().toString());

        // The prompt is shown on opening the chat while the storage and recording permissions are
        // not held. Confirming it closes the dialog and starts PermissionActivity.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("使用IM发送图片，语音功能将向你索取内存存储权限，录音权限", ((TextView) prompt.findViewById(R.id.tvTitle)).getText().toString());
        prompt.findViewById(R.id.btnOk).performClick();
        assertFalse(prompt.isShowing());
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());

        // Both menu items go through the same helper. The report intent is built into a
        // FeedBackActivity to check the title it opens with.
        Intent members = menu(a, R.id.btnContractInfo);
        assertEquals(TeamChatInfoActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("2001", members.getStringExtra("id"));
        Intent report = menu(a, R.id.btnJuBao);
        assertEquals(FeedBackActivity.class.getName(), report.getComponent().getClassName());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, report).setup().get();
        assertEquals("举报", ((BaseTitleBar) feedback.findViewById(R.id.titleBar)).getTitleText().getText().toString());

        findText(root, "聊天记录").performClick();
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatRecordActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("2001", history.getStringExtra("id"));
        assertEquals("team", history.getStringExtra("type"));

        // Waiting for the file message's text ensures the history has loaded before the input
        // field is used.
        await(() -> findText(root, "委托代理协议") != null); // the history, scrolled to its last message
        EditText input = first(root, EditText.class);
        input.setText("合同初稿已发群里");
        findText(root, "发送").performClick();
        await(() -> findText(root, "合同初稿已发群里") != null);
        // A sent message appears in the list and the input field is emptied.
        assertEquals("", input.getText().toString());

        // with the permissions held, a second team opens without the prompt
        prompt.dismiss();
        // Granting the three permissions on the application shadow makes the checks run when the
        // second chat opens pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MyTeamMessageActivity b = team(main, "2002");
        assertEquals("劳动仲裁服务群", ((BaseTitleBar) b.findViewById(R.id.titleBar)).getTitleText().getText().toString());
        // The latest dialog is still the first prompt, so the second chat created no new dialog.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void p2pChat_peerNameAndIdentity() {
        login("13800000001");
        MainActivity main = main();
        // Each row holds a peer account, the title expected for it and the identity label expected
        // for it. The two peers have different identity labels.
        for (String[] peer : new String[][] {{"10003", "王建国", "律师"}, {"10005", "陈晨", "普通用户"}}) {
            // The start call takes the UIKit's common one-to-one customization and a null last
            // argument. Its recorded intent is rebuilt into the activity.
            MyP2PMessageActivity.start(main, peer[0], NimUIKit.getCommonP2PSessionCustomization(), null);
            Intent i = shadowOf(main).getNextStartedActivity();
            MyP2PMessageActivity a = Robolectric.buildActivity(MyP2PMessageActivity.class, i).setup().get();
            assertEquals(peer[1], ((TextView) a.findViewById(R.id.title_text)).getText().toString());
            assertEquals(peer[2], ((TextView) a.findViewById(R.id.tvUserType)).getText().toString());
        }
    }
}
