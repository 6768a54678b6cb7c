/*
 * Drives the in-app update. checkNewApp requests the update URL by GET or POST through the
 * HttpManager, parses the answer into an UpdateAppBean and compares its version with the installed
 * versionName. It reports through UpdateCallback, whose default hasNewApp calls
 * showDialogFragment. The dialog downloads the apk into the app's external Downloads folder, shows
 * progress and installs the file through a FileProvider Uri. updateApp is the state these steps
 * share, so showDialogFragment does nothing until a check has parsed an answer.
 */
package com.common.myapplibrary.update.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.R;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.httpclient.DownLoadUtils;
import com.common.myapplibrary.update.update_app.view.NumberProgressBar;
import com.common.myapplibrary.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the update URL for the latest version and, when it is newer than the installed
 * versionName, offers to download and install it.
 */
public class UpdateAppManager {
    private final Activity activity;
    private final boolean post;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final Map<String, String> params;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder b) {
        activity = b.activity;
        post = b.post;
        httpManager = b.httpManager;
        updateUrl = b.updateUrl;
        // A missing params map becomes empty, so the HTTP loops need no null check.
        params = b.params != null ? b.params : new HashMap<>();
    }

    public void checkNewApp(UpdateCallback callback) {
        // onBefore runs synchronously, and onAfter follows each of the outcomes reported below.
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                // The parsed answer is kept in updateApp for showDialogFragment; a null result or
                // a missing version is reported as a parse failure.
                updateApp = (UpdateAppBean) GsonUtils.gsonJson(result, UpdateAppBean.class);
                if (updateApp == null || updateApp.getNewVersion() == null) {
                    callback.noNewApp("版本信息解析失败");
                } else if (compareVersion(updateApp.getNewVersion(), installedVersion()) > 0) {
                    callback.hasNewApp(updateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp("已是最新版本");
                }
                callback.onAfter();
            }

            @Override
            public void onError(String error) {
                callback.noNewApp(error);
                callback.onAfter();
            }
        };
        if (post) httpManager.asyncPost(updateUrl, params, answer);
        else httpManager.asyncGet(updateUrl, params, answer);
    }

    /** The version and update log, with a button that downloads and installs the apk. */
    public void showDialogFragment() {
        // Without an answer parsed by checkNewApp there is nothing to show.
        if (updateApp == null) return;
        AlertDialog dialog = BaseDialog.creatDialog(activity, R.layout.lib_dialog_update, Gravity.CENTER);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText("发现新版本 V" + updateApp.getNewVersion());
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(updateApp.getUpdateLog());
        NumberProgressBar progressView = dialog.findViewById(R.id.progressView);
        View btnOk = dialog.findViewById(R.id.btnOk);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        // Dismissing the dialog, by cancel or after a finished download, cancels any download
        // still running in DownLoadUtils.
        dialog.setOnDismissListener(d -> DownLoadUtils.getInstance().cancelDownLoad());
        btnOk.setOnClickListener(v -> {
            // The button is disabled during the download so a second download cannot start, and it
            // is re-enabled on error so the user can retry.
            btnOk.setEnabled(false);
            progressView.setVisibility(View.VISIBLE);
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // A null Downloads dir (external storage unavailable) is passed on as a null path; the
            // file name carries the version, e.g. update_1.2.0.apk.
            httpManager.download(updateApp.getApkFileUrl(), dir == null ? null : dir.getAbsolutePath(),
                    "update_" + updateApp.getNewVersion() + ".apk", new DownLoadUtils.OnDownloadListener() {
                        @Override
                        public void onBefore() {
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                            // progress is treated as a 0–1 fraction and scaled to the bar's
                            // default max of 100, e.g. 0.456 becomes 46.
                            progressView.setProgress(Math.round(progress * 100));
                        }

                        @Override
                        public void onResponse(File file) {
                            dialog.dismiss();
                            install(file);
                        }

                        @Override
                        public void onError(Exception e) {
                            ToastUtils.showToast("下载失败");
                            btnOk.setEnabled(true);
                        }
                    });
        });
    }

    private void install(File apk) {
        // The authority is the package name plus .myfileprovider and must match a FileProvider
        // declared in the manifest. Read permission lets the installer open the content Uri, and
        // NEW_TASK starts it in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".myfileprovider", apk),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    private String installedVersion() {
        // An unknown package falls back to "0", so any server version above 0 counts as newer.
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** Compares dotted versions number by number, e.g. "1.10.0" > "1.9". */
    private static int compareVersion(String a, String b) {
        // A null installed version counts as "0", and missing trailing parts count as 0, so "1.2"
        // equals "1.2.0".
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? number(x[i]) : 0, n = i < y.length ? number(y[i]) : 0;
            // The first part that differs decides: for "1.10.0" against "1.9", 10 > 9 gives 1.
            if (m != n) return Integer.compare(m, n);
        }
        return 0;
    }

    private static int number(String part) {
        // Non-digits are stripped from a part, e.g. "3beta" reads as 3 and "rc" as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The HTTP side of the manager (see UpdateAppHttpUtil); results on the main thread. */
    public interface HttpManager {
        void asyncGet(String url, Map<String, String> params, Callback callback);

        void asyncPost(String url, Map<String, String> params, Callback callback);

        void download(String url, String dir, String fileName, DownLoadUtils.OnDownloadListener listener);

        interface Callback {
            void onResponse(String result);

            void onError(String error);
        }
    }

    /**
     * build takes the fields as set; activity, httpManager and updateUrl have no defaults, and
     * checkNewApp needs all three.
     */
    public static class Builder {
        private Activity activity;
        private boolean post;
        private HttpManager httpManager;
        private String updateUrl;
        private HashMap<String, String> params;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setParams(HashMap<String, String> params) {
            this.params = params;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
