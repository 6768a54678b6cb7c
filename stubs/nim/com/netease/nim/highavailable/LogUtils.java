// Stand-in for the NetEase IM SDK's high-availability LogUtils: logs through android.util.Log.
package com.netease.nim.highavailable;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
