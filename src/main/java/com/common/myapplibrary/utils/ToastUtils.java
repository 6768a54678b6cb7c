/*
 * Shows short toasts with the application Context from any thread. A call off the main thread
 * posts itself to a main-looper handler and runs again there, where the looper check then passes.
 */
package com.common.myapplibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.myapplibrary.BaseApplication;

public class ToastUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Shows a short toast; callable from any thread. Empty text shows nothing. */
    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(() -> showToast(msg));
        }
    }
}
