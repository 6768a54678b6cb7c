package com.zennedor.lawyergiantstaff.nim;

import android.content.Context;

/**
 * The IM side's Context and the current IM account.
 */
public class DemoCache {
    private static Context context;
    private static String account;

    public static void setContext(Context context) {
        DemoCache.context = context;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
