package com.zennedor.lawyergiantstaff.nim;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * Options for the IM client.
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // Team read receipts, shown through MessageReadStatusActivity.
        options.enableTeamMsgAck = true;
        return options;
    }

    /**
     * The external cache's "nim" folder, or the internal cache's when no external storage is mounted.
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator + "nim";
    }
}
