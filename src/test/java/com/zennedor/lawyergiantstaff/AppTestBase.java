package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zennedor.lawyergiantstaff.bean.UserBean;
import com.zennedor.lawyergiantstaff.http.HttpService;
import com.zennedor.lawyergiantstaff.http.RetrofitUtils;
import com.zennedor.lawyergiantstaff.nim.DemoCache;
import com.zennedor.lawyergiantstaff.nim.preference.Preferences;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

/**
 * Base of the job tests: one backend stand-in on 127.0.0.1 for the JVM (the app's Retrofit keeps its base URL),
 * put back to its seed before each test. Seed staff: 13800000001 (id 10001, owner of team 2001), 13800000002
 * (10002, owner of 2002), 13800000003 (10003, 律师), 13800000005 (10005, no identity), 13800000006 (10006, no group).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void resetServer() {
        if (server == null) server = StubServer.start(0);
        // each Robolectric sandbox (e.g. another graphics mode) has its own server; the properties are the JVM's
        System.setProperty("api.host", server.url());
        System.setProperty("oss.endpoint", server.url());
        server.reset();
        MyApplication.userBean = null;
    }

    /** Runs the main looper until the condition holds (network answers come back on it). */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap: FastDoubleClick drops taps less than 500 ms apart. */
    protected static void tap(View v) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A code for the account as LoginActivity asks for it (timestamp, then the signed request), read off the SMS. */
    protected static String smsCode(String mobile, String verifState, String salt) {
        HttpService api = RetrofitUtils.getApiServer();
        String timestamp = api.getTimestamp(mobile).blockingFirst().getData();
        HashMap<String, String> p = new HashMap<>();
        p.put("account", mobile);
        p.put("secret", MD5Utils.MD5(mobile + timestamp + salt));
        p.put("captchaVerifyParam", "captcha-ok");
        p.put("port", "staff");
        p.put("verifState", verifState);
        assertEquals(200, api.getCode(p).blockingFirst().getCode());
        return server.sentCode(mobile, verifState);
    }

    /** Logs in as LoginActivity does on success: token and id saved, user kept, IM logged in. */
    protected static UserBean login(String mobile) {
        UserBean u = RetrofitUtils.getApiServer().login(mobile, smsCode(mobile, "1", "YOUR_SIGN_SALT"))
                .blockingFirst().getData().getUser();
        SharedPreferencesUtils.setParam("token", u.getToken());
        SharedPreferencesUtils.setParam("id", u.getId());
        MyApplication.setUserBean(u);
        AtomicBoolean done = new AtomicBoolean();
        NimUIKit.login(new LoginInfo(u.getId(), u.getPassword()), new RequestCallback<LoginInfo>() {
            @Override public void onSuccess(LoginInfo info) {
                NimUIKit.loginSuccess(u.getId());
                DemoCache.setAccount(u.getId());
                Preferences.saveUserAccount(u.getId());
                Preferences.saveUserToken(u.getPassword());
                done.set(true);
            }
            @Override public void onFailed(int code) { throw new AssertionError("IM login " + code); }
            @Override public void onException(Throwable e) { throw new AssertionError(e); }
        });
        await(done::get);
        return u;
    }

    /** The first view of the type under v, depth first, or null. */
    protected static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** A team message straight to the IM side, as another client sends it; content or attach may be null. */
    protected static void imSend(String team, String from, String msgType, String content, String attach) throws Exception {
        JSONObject m = new JSONObject();
        m.put("sessionId", team);
        m.put("sessionType", "Team");
        m.put("fromAccount", from);
        m.put("msgType", msgType);
        m.put("content", content);
        m.put("attach", attach);
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/im/send").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(m.toJSONString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getIntValue("code"));
    }

    /** The first shown view under root whose text equals the given one, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown())
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
