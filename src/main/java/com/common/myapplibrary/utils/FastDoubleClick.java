/*
 * Reports whether a click comes within 500 ms of the previous call, using one static timestamp
 * shared by every caller.
 */
package com.common.myapplibrary.utils;

/**
 * 防止重复点击
 */
public class FastDoubleClick {
    private static long lastClickTime;
    public static final long INTERVAL = 500L;

    /**
     * @return 快速点击返回true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // On the first call lastClickTime is 0, so the difference is the whole epoch time and the
        // click passes.
        long timeDiff = time - lastClickTime;
        // The time is stored even when the click is rejected, so steady taps 400 ms apart keep
        // being rejected.
        lastClickTime = time;
        return timeDiff <= INTERVAL;
    }
}
