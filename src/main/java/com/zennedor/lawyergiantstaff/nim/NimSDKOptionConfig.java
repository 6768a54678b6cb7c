package com.zennedor.lawyergiantstaff.nim;

import android.content.Context;

import com.zennedor.lawyergiantstaff.activity.MainActivity;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;

/**
 * Options for the IM client.
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.appKey = "YOUR_NIM_APP_KEY";
        // Received files land in <root>/file, the folder MsgViewHolderFile looks in.
        options.sdkStorageRootPath = getAppCacheDir(context);
        // Notifications can only be toggled when this config exists; a tap opens the main screen.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class;
        options.statusBarNotificationConfig = config;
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
