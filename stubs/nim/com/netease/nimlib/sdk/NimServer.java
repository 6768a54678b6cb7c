// Stand-in internals of the NetEase IM SDK: the client side of the IM protocol spoken with the backend
// stand-in at System property "api.host". Network work runs on worker threads; results, callbacks and
// observers come back on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class NimServer {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient HTTP = new OkHttpClient();
    /** The IM account logged in (set by NIMClient.init with login info and by AuthService.login). */
    public static volatile String account;
    public static SDKOptions options;

    /** Sends a request (POST when body is not null) and returns the answer's data; a code other than 200 throws Failed. */
    public static Object call(String path, RequestBody body) throws Exception {
        Request.Builder request = new Request.Builder().url(System.getProperty("api.host") + path);
        if (body != null) {
            request.post(body);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            if (answer.getIntValue("code") != 200) {
                throw new Failed(answer.getIntValue("code"), answer.getString("msg"));
            }
            return answer.get("data");
        }
    }

    /** Puts a file's bytes into the server's file store (unsigned, under /nim/) and returns the address that serves them. */
    public static String upload(String key, File file) throws Exception {
        String url = System.getProperty("api.host") + "/nim/" + key + "/" + q(file.getName()).replace("+", "%20");
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(file, MediaType.get(type != null ? type : "application/octet-stream"));
        try (Response response = HTTP.newCall(new Request.Builder().url(url).put(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new Failed(response.code(), response.message());
            }
            return url;
        }
    }

    public static RequestBody form(String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        return form.build();
    }

    public static RequestBody json(JSONObject body) {
        return RequestBody.create(body.toJSONString(), MediaType.get("application/json; charset=utf-8"));
    }

    public static String q(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** Runs work on a worker thread and waits for it (callable from the main thread); null when it fails. */
    public static <T> T await(Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            return null;
        }
    }

    public static class Failed extends Exception {
        final int code;

        Failed(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A call running on a worker thread; its callback gets the outcome on the main thread. */
    public static class Call<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private T result;
        private Throwable error;

        public Call(Callable<T> work) {
            new Thread(() -> {
                try {
                    result = work.call();
                } catch (Throwable e) {
                    error = e;
                }
                MAIN.post(() -> {
                    done = true;
                    deliver();
                });
            }).start();
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            if (done) {
                deliver();
            }
        }

        private void deliver() {
            if (callback == null) {
                return;
            }
            if (error instanceof Failed) {
                callback.onFailed(((Failed) error).code);
            } else if (error != null) {
                callback.onException(error);
            } else {
                callback.onSuccess(result);
            }
        }
    }
}
