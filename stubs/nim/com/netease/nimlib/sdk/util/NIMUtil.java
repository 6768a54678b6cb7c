// Stand-in for the NetEase IM SDK's NIMUtil: the stand-in SDK runs no processes of its own, so every
// process the app checks is its main process.
package com.netease.nimlib.sdk.util;

import android.content.Context;

public class NIMUtil {
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
