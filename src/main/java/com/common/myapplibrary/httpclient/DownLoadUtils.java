/*
 * A singleton holding one OkHttpClient and one main-looper Handler. download resolves the target
 * file, calls onBefore, then enqueues the request. On OkHttp's worker thread the body is streamed
 * into the file, and progress and completion are posted through the handler. Any failure deletes
 * the file. Only the latest Call is remembered, so cancelDownLoad stops just the most recent
 * download.
 */
package com.common.myapplibrary.httpclient;

import android.os.Handler;
import android.os.Looper;

import com.common.myapplibrary.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL to dir/fileName with OkHttp. Every callback arrives on the main thread.
 */
public class DownLoadUtils {
    private static DownLoadUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Overwritten by each download; earlier calls can no longer be cancelled from here.
     */
    private Call call;

    public static synchronized DownLoadUtils getInstance() {
        if (instance == null) instance = new DownLoadUtils();
        return instance;
    }

    /** dir null means the app's cache directory. Progress is reported as a fraction 0..1. */
    public void download(String url, String dir, String fileName, OnDownloadListener listener) {
        File folder = dir != null ? new File(dir) : BaseApplication.getAppContext().getCacheDir();
        File file = new File(folder, fileName);
        // onBefore, and onError for an invalid URL, run synchronously on the calling thread, not
        // via the handler.
        listener.onBefore();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onError(e);
            return;
        }
        Call current = client.newCall(request);
        call = current;
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                file.delete();
                // A cancelled call still removes its partial file but reports nothing.
                if (!c.isCanceled()) handler.post(() -> listener.onError(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // The folder is created only after a successful status, so failed requests
                    // leave no directory behind.
                    folder.mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // With an unknown length, contentLength is -1 and progress stays 0, so
                            // only the first chunk posts onProgress(0, -1).
                            float progress = total > 0 ? done * 1f / total : 0f;
                            // Posts only when the whole percent changes. For a total of 1,000,000,
                            // the first 8,192 bytes give 0.008 (percent 0, posted over -1), the
                            // next give 0.016 (percent 1, posted).
                            if ((int) (progress * 100) == lastPercent) continue;
                            lastPercent = (int) (progress * 100);
                            handler.post(() -> listener.onProgress(progress, total));
                        }
                    }
                    handler.post(() -> listener.onResponse(file));
                } catch (IOException e) {
                    // Reuses the failure path, so HTTP errors and write errors also delete the
                    // file and respect cancellation.
                    onFailure(c, e);
                }
            }
        });
    }

    public void cancelDownLoad() {
        if (call != null) call.cancel();
    }

    public interface OnDownloadListener {
        void onBefore();

        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(Exception e);
    }
}
