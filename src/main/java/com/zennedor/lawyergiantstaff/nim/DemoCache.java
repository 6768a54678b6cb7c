package com.zennedor.lawyergiantstaff.nim;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * The IM side's Context and the current IM account.
 */
public class DemoCache {
    private static Context context;
    private static String account;

    public static void setContext(Context context) {
        DemoCache.context = context;
    }

    /**
     * Also tells UIKit the account, since the SDK's automatic login never calls NimUIKit.loginSuccess.
     */
    public static void setAccount(String account) {
        DemoCache.account = account;
        NimUIKit.setAccount(account);
    }
}
