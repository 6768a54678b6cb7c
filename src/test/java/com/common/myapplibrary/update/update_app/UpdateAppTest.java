/*
 * Runs UpdataAPP.checkUpdata against an in-process HTTP server on a free local port, whose handler
 * answers by path and records every query string. One test follows a newer version from the dialog
 * through the download to the install intent and the saved file. The other checks that each
 * outcome reaches a callback in order, and that an empty URL sends nothing. A fresh server and
 * host activity are set up before each test.
 */
package com.common.myapplibrary.update.update_app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import com.common.myapplibrary.R;
import com.common.myapplibrary.update.UpdataAPP;
import com.sun.net.httpserver.HttpServer;
import com.zennedor.lawyergiantstaff.AppTestBase;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** UpdataAPP.checkUpdata against a small update server: /v/VERSION answers that version, /app.apk is the apk. */
public class UpdateAppTest extends AppTestBase {
    /**
     * Filled with seed-1 random bytes before each test, so the download can be compared byte for
     * byte with a known, repeatable body.
     */
    private static final byte[] APK = new byte[300_000];
    private HttpServer http;
    private String base;
    private final List<String> queries = new ArrayList<>();
    private Activity host;

    @Before
    public void serve() throws Exception {
        new Random(1).nextBytes(APK);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            queries.add(ex.getRequestURI().getQuery());
            // Routes by path: /app.apk gives the bytes, /bad gives text that is not JSON, and /v/X
            // gives update JSON whose new_version is X (substring(3) drops "/v/", so /v/1.10.0
            // gives 1.10.0); any other path has no body.
            byte[] body = path.equals("/app.apk") ? APK : path.equals("/bad") ? "<html>".getBytes()
                    : path.startsWith("/v/") ? ("{\"new_version\":\"" + path.substring(3) + "\",\"apk_file_url\":\"" + base
                    + "/app.apk\",\"update_log\":\"1. 新增通知提醒\\n2. 修复已知问题\"}").getBytes(StandardCharsets.UTF_8) : null;
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServing() {
        http.stop(0);
    }

    @Test
    public void newerVersionShowsDialogAndDownloads() {
        // In noNewApp, /v/1.1.1 counts as the current version, and here 1.10.0 must be taken as
        // newer than it.
        UpdataAPP.checkUpdata(host, base + "/v/1.10.0");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // checkUpdata appends updatePort=service to the URL it is given.
        assertEquals("updatePort=service", queries.get(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 V1.10.0", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("1. 新增通知提醒\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        View progress = dialog.findViewById(R.id.progressView);
        assertEquals(View.GONE, progress.getVisibility());

        // Starting the download shows the progress view and disables OK, so a second tap cannot
        // start another download.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertFalse(dialog.findViewById(R.id.btnOk).isEnabled());
        // await idles the main looper until the finished download starts the install activity.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.zennedor.lawyergiantstaff.myfileprovider", install.getData().getAuthority());
        assertFalse(dialog.isShowing());
        // The file is saved in the app's external Downloads folder as update_<version>.apk.
        File apk = new File(host.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update_1.10.0.apk");
        try {
            assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The same version, a server error and an unreadable answer call noNewApp; an empty url asks nothing. */
    @Test
    public void noNewApp() {
        List<String> reasons = new ArrayList<>();
        UpdateCallback callback = new UpdateCallback() {
            @Override protected void onBefore() { reasons.add("before"); }
            @Override protected void noNewApp(String error) { reasons.add(error); }
            @Override protected void hasNewApp(UpdateAppBean bean, UpdateAppManager manager) { reasons.add("new " + bean.getNewVersion()); }
        };
        for (String path : new String[]{"/v/1.1.1", "/missing", "/bad", "/v/1.1.1.1"}) {
            int n = reasons.size();
            UpdataAPP.checkUpdata(host, base + path, callback);
            await(() -> reasons.size() == n + 2);
        }
        assertEquals(List.of("before", "已是最新版本", "before", "服务器错误(404)",
                "before", "版本信息解析失败", "before", "new 1.1.1.1"), reasons);

        // An empty URL returns before onBefore and before any request, so reasons stays at 8 and
        // queries at 4.
        UpdataAPP.checkUpdata(host, "", callback);
        UpdataAPP.checkUpdata(host, "");
        assertEquals(8, reasons.size());
        assertEquals(4, queries.size());

        // Without a callback, the up-to-date case shows no dialog and logs its message under the
        // tag TAG.
        UpdataAPP.checkUpdata(host, base + "/v/1.1.1");
        await(() -> queries.size() == 5 && ShadowLog.getLogsForTag("TAG").size() > 0);
        assertEquals("已是最新版本", ShadowLog.getLogsForTag("TAG").get(0).msg);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
