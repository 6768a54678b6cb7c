package com.common.myapplibrary.utils;

import java.util.Locale;

public class TimeUtils {

    /** A duration in ms as m:ss, e.g. 65000 -> "1:05". */
    public static String setTime(long ms) {
        long s = (ms + 500) / 1000;
        return String.format(Locale.CHINA, "%d:%02d", s / 60, s % 60);
    }
}
