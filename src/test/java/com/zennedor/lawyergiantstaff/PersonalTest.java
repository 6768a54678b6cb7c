/*
 * Checks the personal tab, phone change, feedback and account removal screens end to end against
 * the test server and shared preferences. personalTab opens the tab and waits for the profile to
 * load. started turns the next started intent into a comparable string. userId and online query
 * the server directly, so each test can check the effect of a UI action outside the app. Most
 * tests log in first with login, and several read the token from SharedPreferencesUtils to see
 * whether a session is still held.
 */
package com.zennedor.lawyergiantstaff;

import static com.zennedor.lawyergiantstaff.LoginTest.passCaptcha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.zennedor.lawyergiantstaff.activity.LoginActivity;
import com.zennedor.lawyergiantstaff.activity.MainActivity;
import com.zennedor.lawyergiantstaff.activity.WebActivity;
import com.zennedor.lawyergiantstaff.activity.personal.FeedBackActivity;
import com.zennedor.lawyergiantstaff.activity.personal.PersonalInfoActivity;
import com.zennedor.lawyergiantstaff.activity.personal.UnregsActivity;
import com.zennedor.lawyergiantstaff.activity.personal.UpdateTelActivity;
import com.zennedor.lawyergiantstaff.http.RetrofitUtils;
import com.zennedor.lawyergiantstaff.nim.preference.Preferences;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal tab, change phone, feedback, unregister. */
public class PersonalTest extends AppTestBase {

    private static MainActivity personalTab() {
        // A new MainActivity is built on each call. That lets the switch test check that the
        // setting survives a fresh screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnNavPersonal).performClick();
        // The profile arrives asynchronously, so this waits until the nickname view exists and has
        // text, not just until the tab is shown.
        await(() -> main.findViewById(R.id.tvNickName) != null
                && ((TextView) main.findViewById(R.id.tvNickName)).length() > 0);
        return main;
    }

    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Explicit intents become "class key", e.g. "…WebActivity aboutUs". A missing "key" extra
        // concatenates as "null", as in "…FeedBackActivity null". Intents with no component, such
        // as a settings action, return their action string instead.
        return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName() + " " + i.getStringExtra("key");
    }

    private static String userId(String mobile) {
        // Logs in straight through the HTTP API with an SMS code from smsCode and returns the user
        // id the server maps the number to. This is used to see which account a number now
        // reaches.
        return RetrofitUtils.getApiServer().login(mobile, smsCode(mobile, "1", "YOUR_SIGN_SALT"))
                .blockingFirst().getData().getUser().getId();
    }

    private static boolean online(String account) throws Exception {
        // Asks the test server's IM presence endpoint. The body is matched as text for
        // "online":true rather than parsed as JSON.
        try (InputStream in = new URL(server.url() + "/im/online?accounts=" + account).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"online\":true");
        }
    }

    @Test
    public void personalTabProfileRowsSwitchAndLogout() throws Exception {
        login("13800000001");
        MyApplication.userBean = null; // as after a restart: the profile comes from getCurUser
        MainActivity main = personalTab();
        View root = main.getWindow().getDecorView();
        assertEquals("张敏", ((TextView) main.findViewById(R.id.tvNickName)).getText().toString());
        assertTrue(findText(root, "客服主管") != null && findText(root, "浙江省/杭州市/西湖区") != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgSex).getVisibility());

        Switch sw = main.findViewById(R.id.swOff);
        assertFalse(sw.isChecked());
        // Clicking the switch stores "isTuijian" as true. The next line checks that a freshly
        // built tab reads that value back as checked.
        sw.performClick();
        assertEquals(true, SharedPreferencesUtils.getParam("isTuijian", false));
        assertTrue(((Switch) personalTab().findViewById(R.id.swOff)).isChecked());

        // rows and screens are parallel arrays: tapping rows[k] must start screens[k]. The last
        // entry is the system app-details settings action, which has no component.
        int[] rows = {R.id.layoutInfo, R.id.btnAbout, R.id.btnUserAgreement, R.id.btnPrivacyPolicy,
                R.id.btnFeedback, R.id.btnUnreg, R.id.btnNotic};
        String[] screens = {PersonalInfoActivity.class.getName() + " null", WebActivity.class.getName() + " aboutUs",
                WebActivity.class.getName() + " userPolicy", WebActivity.class.getName() + " privacyProtocol",
                FeedBackActivity.class.getName() + " null", UnregsActivity.class.getName() + " null",
                "android.settings.APPLICATION_DETAILS_SETTINGS"};
        for (int k = 0; k < rows.length; k++) {
            tap(main.findViewById(rows[k]));
            assertEquals(screens[k], started(main));
        }

        // logout: 取消 keeps the user; confirming logs out of IM and JPush, clears data, opens Login
        assertTrue(online("10001"));
        // Earlier JPush calls are cleared, so the contains check below sees only calls made by
        // this logout.
        JPushInterface.CALLS.clear();
        tap(main.findViewById(R.id.btnExit));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(findText(d.getWindow().getDecorView(), "确认退出当前账号?") != null);
        tap(d.findViewById(R.id.btnCancel));
        assertFalse(d.isShowing());
        // Cancelling the dialog leaves the stored token non-empty, so the user is still signed in.
        assertFalse(((String) SharedPreferencesUtils.getParam("token", "")).isEmpty());
        tap(main.findViewById(R.id.btnExit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        // Confirming the logout removes the push alias, and it clears both the HTTP token and the
        // IM account.
        assertTrue(JPushInterface.CALLS.contains("deleteAlias:1001"));
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        assertEquals("", Preferences.getUserAccount());
        assertEquals(LoginActivity.class.getName() + " null", started(main));
        // The screen does not finish at once. It finishes only after the main looper's clock moves
        // on one second, so the close is posted with a delay.
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.isFinishing());
        // The IM server sees the logout asynchronously. This polls for up to 5 seconds, running
        // the main looper on each pass, before the final check.
        long end = System.currentTimeMillis() + 5000;
        while (online("10001") && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        assertFalse(online("10001"));
    }

    @Test
    public void changePhoneWithBothCodes() {
        login("13800000006");
        // The controller is kept so that the activity can be destroyed at the end of the test.
        ActivityController<UpdateTelActivity> c = Robolectric.buildActivity(UpdateTelActivity.class).setup();
        UpdateTelActivity a = c.get();
        EditText tel = a.findViewById(R.id.etInputTel), tel2 = a.findViewById(R.id.etInputTel2);
        EditText code = a.findViewById(R.id.etInputCode), code2 = a.findViewById(R.id.etInputCode2);
        // The current-number field starts filled with the logged-in number.
        assertEquals("13800000006", tel.getText().toString());
        // The validation order is checked step by step: empty current number, empty new number, a
        // 7-digit new number, and then a missing code on submit.
        tel.setText("");
        tap(a.findViewById(R.id.btnSendcode));
        assertEquals("请输入当前登录的手机号", ShadowToast.getTextOfLatestToast());
        tel.setText("13800000006");
        tap(a.findViewById(R.id.btnSendcode2));
        assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
        tel2.setText("1390000");
        tap(a.findViewById(R.id.btnSendcode2));
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.btnSubmit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.btnSendcode));
        // Each send goes through the captcha step before the server sends a code. The two sends
        // are told apart by the second argument of sentCode.
        passCaptcha(null, "https://captcha.example/verify/");
        await(() -> server.sentCode("13800000006", "1") != null);
        tel2.setText("13900000009");
        tap(a.findViewById(R.id.btnSendcode2));
        passCaptcha(null, "https://captcha.example/verify/");
        await(() -> server.sentCode("13900000009", "2") != null);
        // the codes come by SMS, not in the answers: the user types them
        long answered = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > answered);
        assertEquals("", code.getText().toString() + code2.getText());
        code.setText(server.sentCode("13800000006", "1"));
        code2.setText(server.sentCode("13900000009", "2"));
        // After sending, both send buttons are disabled.
        assertFalse(a.findViewById(R.id.btnSendcode).isEnabled() || a.findViewById(R.id.btnSendcode2).isEnabled());

        tap(a.findViewById(R.id.btnSubmit));
        // A successful change clears the token asynchronously, so the test waits on that before
        // checking the toast and the login screen.
        await(() -> "".equals(SharedPreferencesUtils.getParam("token", "")));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName() + " null", started(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // As with logout, the screen finishes only after one second of looper time.
        assertTrue(a.isFinishing());
        c.destroy(); // leaves EventBus
        // the new number opens the account; the old one no longer does
        assertEquals("10006", userId("13900000009"));
        assertNotEquals("10006", userId("13800000006"));
    }

    @Test
    public void feedbackNeedsText() {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The submit button is found by its label, not by an id.
        View submit = findText(a.getWindow().getDecorView(), "提交");
        submit.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Empty input shows a toast and keeps the screen open. A non-empty input gives a success
        // toast and finishes the screen.
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.etInput)).setText("群里消息提醒太多");
        submit.performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void unregisterDeletesAccount() {
        login("13800000005");
        UnregsActivity a = Robolectric.buildActivity(UnregsActivity.class).setup().get();
        WebView web = a.findViewById(R.id.webView);
        // The notice text is loaded into the WebView with loadDataWithBaseURL after a fetch, so
        // the test waits until a load is recorded.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注销后您的账号信息将被删除"));
        tap(a.findViewById(R.id.btnJoin));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(findText(d.getWindow().getDecorView(), "确认注销当前账号?") != null);
        tap(d.findViewById(R.id.btnCancel));
        // Cancel closes the dialog and keeps the screen open.
        assertFalse(d.isShowing() || a.isFinishing());
        tap(a.findViewById(R.id.btnJoin));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        // The removal request is asynchronous, so the test waits for the screen to finish before
        // reading the toast and the token.
        await(a::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        assertEquals(LoginActivity.class.getName() + " null", started(a));
        // The number no longer logs into user 10005, which shows the server removed that account.
        assertNotEquals("10005", userId("13800000005"));
    }
}
