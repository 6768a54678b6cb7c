/*
 * Walks the SMS-code login from the phone-number checks through the captcha dialog, the countdown
 * and the code check to the stored session. It then shows that a stored token makes the login
 * screen skip ahead. The second test logs the same account in again through the API, so the app's
 * token is rejected on its next request. The app then clears its data, unbinds push and returns to
 * LoginActivity. Captcha results are reported by calling the WebView's JavaScript interface object
 * directly. The correct code is read from the server, never from the app's response.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.zennedor.lawyergiant.utils.MJavascriptInterface;
import com.zennedor.lawyergiantstaff.activity.LoginActivity;
import com.zennedor.lawyergiantstaff.activity.MainActivity;
import com.zennedor.lawyergiantstaff.activity.personal.UnregsActivity;
import com.zennedor.lawyergiantstaff.bean.UserBean;
import com.zennedor.lawyergiantstaff.http.HttpService;
import com.zennedor.lawyergiantstaff.http.RetrofitUtils;
import com.zennedor.lawyergiantstaff.nim.preference.Preferences;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login by SMS code and session expiry, with the phone, code, token, signing and preference rules. */
public class LoginTest extends AppTestBase {


    /**
     * Looks up the object registered on the dialog's WebView under "imagelistener" through the
     * shadow, so the test can call its methods as the page's script would.
     */
    private static MJavascriptInterface bridge(Dialog captcha) {
        return (MJavascriptInterface) shadowOf((WebView) captcha.findViewById(R.id.webView)).getJavascriptInterface("imagelistener");
    }

    /** The captcha page in the dialog (the latest one if null) reports its result through the "imagelistener" interface. */
    static void passCaptcha(Dialog d, String url) {
        if (d == null) d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The URL is checked before the result is reported, so a dialog showing another page fails
        // here.
        assertEquals(url, shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadedUrl());
        // Reporting a result through the interface closes the dialog, as the next assertion
        // requires.
        bridge(d).getVerifyResult("captcha-ok");
        assertFalse(d.isShowing());
    }

    @Test
    public void loginBySmsCode() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        EditText tel = a.findViewById(R.id.etInputTel), code = a.findViewById(R.id.etInputCode);
        TextView send = a.findViewById(R.id.btnSendcode);
        View login = a.findViewById(R.id.btnLogin);
        tap(send);
        // An empty number and a 10-digit number each give their own toast; the 11-digit number
        // then passes.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        tel.setText("1380000000");
        tap(send);
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
        tel.setText("13800000003");
        tap(send);
        // the https page loads no http resources; an image tapped in it opens the preview
        Dialog captcha = ShadowDialog.getLatestDialog();
        // The WebView is set to never allow mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) captcha.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        String img = server.url() + "/example-bucket/seed/head.png";
        bridge(captcha).openImage(img, "^^" + img, 1);
        // Idling runs the work that the openImage call posted to the main thread, so the preview
        // dialog exists before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertNotSame(captcha, preview);
        assertTrue(preview.isShowing());
        preview.dismiss();
        passCaptcha(captcha, "https://app.example/verify/");
        // The dialog that follows the captcha is the loading dialog for the code request. Once it
        // closes, the send button is disabled and shows a 60-second countdown.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        assertFalse(send.isEnabled());
        assertEquals("60秒", send.getText().toString());
        // the code comes by SMS, not in the answer: the user types it
        assertEquals("", code.getText().toString());
        String right = server.sentCode("13800000003", "1");

        code.setText(right);
        tap(login);
        // The agreement checkbox is checked before the code itself, so even the right code is
        // refused while it is unticked.
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.cbBox)).setChecked(true);
        // Picks a wrong code that always differs from the right one: 111111 when the right code is
        // 000000, otherwise 000000.
        code.setText(right.equals("000000") ? "111111" : "000000");
        tap(login);
        await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        code.setText(right);
        tap(login);
        // A successful login finishes the login screen, starts Main, and stores the user id and a
        // 32-character token.
        await(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10003", SharedPreferencesUtils.getParam("id", ""));
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        assertEquals(32, token.length());
        assertEquals("13800000003", MyApplication.userBean.getAccount());
        // The IM account is saved asynchronously, hence the wait.
        await(() -> "10003".equals(Preferences.getUserAccount()));
        c.destroy(); // leaves EventBus

        // with the stored token LoginActivity goes straight on
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().destroy().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondLoginRetiresTokenAndAppReturnsToLogin() throws Exception {
        // the app builds its Retrofit (and the Context it broadcasts on) once per process; each test has a new one
        java.lang.reflect.Field f = RetrofitUtils.class.getDeclaredField("httpService");
        f.setAccessible(true);
        // With the static field set to null, the next getApiServer call builds a new service for
        // this test.
        f.set(null, null);
        UserBean u = login("13800000001");
        // The recorded push calls are cleared, so the later comparison sees only the calls made by
        // the logout.
        JPushInterface.CALLS.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnNavPersonal).performClick();
        await(() -> findText(main.getWindow().getDecorView(), "张敏") != null);
        // the same account logs in on another phone: the app's token is retired
        HttpService api = RetrofitUtils.getApiServer();
        // Logs the account in directly through the API with a code computed by the base class, as
        // a second phone would. The new token must differ from the app's.
        String other = api.login("13800000001", smsCode("13800000001", "1", "YOUR_SIGN_SALT"))
                .blockingFirst().getData().getUser().getToken();
        assertFalse(other.equals(u.getToken()));

        // the next request (right after a tap) answers 401: data cleared, LoginActivity with its toast, screens finished
        tap(main.findViewById(R.id.btnUnreg));
        UnregsActivity unreg = Robolectric.buildActivity(UnregsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tap(unreg.findViewById(R.id.btnJoin));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        await(() -> "".equals(SharedPreferencesUtils.getParam("token", "")));
        assertTrue(ShadowToast.showedToast("当前登录身份已过期，请重新登录"));
        // The push calls must be exactly an alias deletion and then a tag cleanup, with these
        // numbers.
        assertEquals("[deleteAlias:1001, cleanTags:1000]", JPushInterface.CALLS.toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(unreg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing() && unreg.isFinishing());
        assertEquals("", SharedPreferencesUtils.getParam("id", ""));
    }
}
