/*
 * Implements UpdateAppManager's HTTP side with one OkHttp client. asyncGet appends the params as
 * query parameters and asyncPost sends them as a form body. Both go through send, which enqueues
 * the call and posts the outcome to the main thread through a Handler. download hands the work to
 * the shared DownLoadUtils.
 */
package com.common.myapplibrary.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.myapplibrary.httpclient.DownLoadUtils;
import com.common.myapplibrary.update.update_app.UpdateAppManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp requests for UpdateAppManager: GET with query parameters, POST as a form, and the apk
 * download through DownLoadUtils. Results arrive on the main thread.
 */
public class UpdateAppHttpUtil implements UpdateAppManager.HttpManager {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateAppHttpUtil(Context context) {
    }

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callback) {
        // HttpUrl.parse returns null for a malformed or non-http(s) URL, which is reported as an
        // error rather than thrown.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callback.onError("更新地址无效");
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        send(new Request.Builder().url(builder.build()).build(), callback);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) body.add(e.getKey(), e.getValue());
        Request request;
        // Request.Builder.url throws IllegalArgumentException for a bad URL; catching it here
        // means the caller still gets onError.
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            callback.onError("更新地址无效");
            return;
        }
        send(request, callback);
    }

    @Override
    public void download(String url, String dir, String fileName, DownLoadUtils.OnDownloadListener listener) {
        DownLoadUtils.getInstance().download(url, dir, fileName, listener);
    }

    private void send(Request request, Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException's message is appended to the connection-failure text.
                handler.post(() -> callback.onError("网络连接失败：" + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, before the response is closed;
                // only the text and the status flag are carried to the main thread.
                String text = response.body().string();
                boolean ok = response.isSuccessful();
                response.close();
                handler.post(() -> {
                    // A non-2xx status is reported as an error with its code, e.g. a 404 reply
                    // gives the server-error text ending in (404).
                    if (ok) callback.onResponse(text);
                    else callback.onError("服务器错误(" + response.code() + ")");
                });
            }
        });
    }
}
