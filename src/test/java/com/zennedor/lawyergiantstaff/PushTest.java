/*
 * Checks push integration through the manifest and the IM server. It checks which receivers and
 * services answer the push actions, what a tapped push notification starts, and which push payload
 * fields the chat screens attach to sent messages. component asserts that a query resolves to
 * exactly one class. sendAndGetPayload types a text into a chat screen, waits until the IM
 * server's history ends with that text, and returns the payload stored with it.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennedor.lawyergiantstaff.activity.MainActivity;
import com.zennedor.lawyergiantstaff.nim.activity.MyP2PMessageActivity;
import com.zennedor.lawyergiantstaff.nim.activity.MyTeamMessageActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** JPush notification taps, the push receivers and services, the IM push payload. */
public class PushTest extends AppTestBase {

    private static String component(List<ResolveInfo> found) {
        // Each action must resolve to exactly one component. Zero matches or a duplicate
        // registration fails here before the name is compared.
        assertEquals(1, found.size());
        ResolveInfo r = found.get(0);
        // Broadcast receivers resolve with activityInfo set, and services resolve with
        // serviceInfo, so one helper serves both kinds of query.
        return (r.activityInfo != null ? r.activityInfo : r.serviceInfo).name;
    }

    @Test
    public void openedNotificationOpensMainAndReceiversAreRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        PackageManager pm = app.getPackageManager();
        // The JPush message action only matches when the package name is also added as a category.
        assertEquals(pkg + ".jpush.MyPushReceiver", component(pm.queryBroadcastReceivers(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(pkg).setPackage(pkg), 0)));
        assertEquals(pkg + ".jpush.XiaomiPushMessageReceiver", component(pm.queryBroadcastReceivers(
                new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(pkg), 0)));
        assertEquals(pkg + ".jpush.MyVivoPushMessageReceiver", component(pm.queryBroadcastReceivers(
                new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(pkg), 0)));
        // This service's class name is compared as a full literal, because it lies outside the
        // application's package prefix.
        assertEquals("com.zennedor.lawyergiant.jpush.PushService", component(pm.queryIntentServices(
                new Intent("cn.jiguang.user.service.action").setPackage(pkg), 0)));
        assertEquals(pkg + ".jpush.MyOppoAppPushMessageService", component(pm.queryIntentServices(
                new Intent("com.heytap.msp.push.RECEIVE_MCS_MESSAGE").setPackage(pkg), 0)));

        // A notification without the app's extras opens nothing; one with them opens MainActivity.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(pkg).setPackage(pkg);
        // Broadcasts are delivered on the main looper, so each send is followed by an idle before
        // the started activities are checked.
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The extra is JSON whose "msg" field is itself a JSON string, hence the double escaping.
        // The inner object carries userType, msgType and msgId.
        app.sendBroadcast(opened.putExtra("cn.jpush.android.EXTRA",
                "{\"msg\":\"{\\\"userType\\\":\\\"2\\\",\\\"msgType\\\":\\\"7\\\",\\\"msgId\\\":\\\"1\\\"}\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The activity is started from a receiver rather than from an activity, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // extras whose "msg" is no JSON open the app all the same
        app.sendBroadcast(opened.putExtra("cn.jpush.android.EXTRA", "{\"msg\":\"群聊通知\"}"));
        // putExtra replaced the earlier extra on the same intent, so this broadcast carries only
        // the non-JSON "msg".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types and sends a text in the chat screen; returns the payload the IM server stored with it. */
    private static JSONObject sendAndGetPayload(Class<? extends Activity> screen, String peer, String type, String text) throws Exception {
        // The chat screens read the peer or team id from the "account" extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("account", peer);
        Activity chat = Robolectric.buildActivity(screen, i).setup().get();
        first(chat.getWindow().getDecorView(), EditText.class).setText(text);
        findText(chat.getWindow().getDecorView(), "发送").performClick();
        // A one-element array lets the lambda store the last fetched history for use after the
        // wait.
        JSONArray[] h = new JSONArray[1];
        await(() -> {
            try {
                // The history is fetched as account 10001, the user that 13800000001 logs in as.
                h[0] = ShareFileTest.history("10001", peer, type);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Sending is asynchronous, so the history is polled until its last entry's content
            // equals the sent text. The payload is then read from that same entry.
            return text.equals(h[0].getJSONObject(h[0].size() - 1).getString("content"));
        });
        return h[0].getJSONObject(h[0].size() - 1).getJSONObject("pushPayload");
    }

    @Test
    public void sentMessagesCarryThePushPayload() throws Exception {
        login("13800000001");
        JSONObject team = sendAndGetPayload(MyTeamMessageActivity.class, "2001", "Team", "请查收材料");
        // Team sessions carry sessionType 1 with the team id as sessionID.
        assertEquals(1, team.getIntValue("sessionType"));
        assertEquals("2001", team.getString("sessionID"));
        assertEquals("律小友", team.getString("pushTitle"));
        assertEquals("oppofuwuduan1", team.getJSONObject("oppoField").getString("channel_id"));
        assertEquals("1", team.getJSONObject("vivoField").getString("classification"));
        // The hwField click intent is stored as an intent: URI. Parsing it gives a deep link whose
        // query repeats sessionID and sessionType.
        Intent hw = Intent.parseUri(team.getJSONObject("hwField").getJSONObject("click_action").getString("intent"), Intent.URI_INTENT_SCHEME);
        assertEquals("pushscheme://com.huawei.codelabpush/deeplink?sessionID=2001&sessionType=1", hw.getDataString());

        // One-to-one: the receiver opens the chat with the sender, so sessionID is the sender's account.
        JSONObject p2p = sendAndGetPayload(MyP2PMessageActivity.class, "10005", "P2P", "材料已收到");
        // One-to-one sessions carry sessionType 0.
        assertEquals(0, p2p.getIntValue("sessionType"));
        assertEquals("10001", p2p.getString("sessionID"));
    }
}
