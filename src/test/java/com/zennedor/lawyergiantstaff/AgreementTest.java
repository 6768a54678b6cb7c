/*
 * Drives AgreementActivity through the launcher intent. The first launch shows a consent text with
 * two policy links; cancel just closes, while agree starts JPush, stores isFirst=false and
 * forwards to login or the main screen depending on the saved token, and later launches forward at
 * once. WebActivity is checked loading a text by key from the server, and showing only a toast for
 * an unknown key.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.zennedor.lawyergiantstaff.activity.AgreementActivity;
import com.zennedor.lawyergiantstaff.activity.LoginActivity;
import com.zennedor.lawyergiantstaff.activity.MainActivity;
import com.zennedor.lawyergiantstaff.activity.WebActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** First-launch consent and text pages. */
public class AgreementTest extends AppTestBase {

    /**
     * Uses the package's launch intent, as the launcher would start the app; setup runs create,
     * start and resume.
     */
    private static Activity launch() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        return Robolectric.buildActivity(AgreementActivity.class, i).setup().get();
    }

    /**
     * Takes the next started activity off the queue, so each call sees a new one; returns null
     * when none was started.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void consentOnFirstLaunchThenSkipped() {
        // JPushInterface.CALLS is static, so it is cleared to keep calls from earlier tests from
        // counting.
        JPushInterface.CALLS.clear();
        Activity a = launch();
        TextView info = a.findViewById(R.id.tvInfo);
        Spanned text = (Spanned) info.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] keys = {"userPolicy", "privacyProtocol"};
        // The spans come in text order, user policy then privacy, and each opens WebActivity with
        // its key.
        for (int k = 0; k < 2; k++) {
            links[k].onClick(info);
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(keys[k], web.getStringExtra("key"));
        }
        // 取消 closes and keeps the consent for the next launch
        a.findViewById(R.id.btnCancel).performClick();
        assertTrue(a.isFinishing());
        assertNull(next(a));
        assertTrue(JPushInterface.CALLS.isEmpty());

        // 同意 without a token: JPush, isFirst=false, LoginActivity
        a = launch();
        // Cancel did not store isFirst, so the consent screen shows again.
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btnAgree).performClick();
        assertTrue(JPushInterface.CALLS.contains("init"));
        // Preferences file lxy; the default true would mean the flag was never written.
        assertFalse(a.getSharedPreferences("lxy", Context.MODE_PRIVATE).getBoolean("isFirst", true));
        assertEquals(LoginActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());

        // a returning user skips the screen: Login without a token, Main with one
        a = launch();
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(a));
        // Only the saved token decides the next screen for a returning user.
        SharedPreferencesUtils.setParam("token", "t1");
        a = launch();
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void agreeWithTokenOpensMain() {
        SharedPreferencesUtils.setParam("token", "t1");
        Activity a = launch();
        a.findViewById(R.id.btnAgree).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void textPagesByKeyShowServerText() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "用户协议").putExtra("key", "userPolicy");
        WebActivity shown = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        ViewGroup layout = shown.findViewById(R.id.layoutWeb);
        // The WebView is added to layoutWeb only after the server's answer arrives.
        await(() -> layout.getChildCount() > 0);
        assertNotNull(findText(shown.getWindow().getDecorView(), "用户协议"));
        assertTrue(shadowOf(first(layout, WebView.class)).getLastLoadDataWithBaseURL().data.contains("欢迎使用员工端"));
        // an unknown key: the server's message is toasted, nothing shown
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("key", "nope");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        await(() -> "未找到该内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.layoutWeb)).getChildCount());
        // With no title extra, the page keeps its default title.
        assertNotNull(findText(a.getWindow().getDecorView(), "详情"));
    }
}
