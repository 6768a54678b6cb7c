/*
 * Formats byte counts for display.
 */
package com.common.myapplibrary.utils;

import java.util.Locale;

public class DataCleanManager {

    /** A byte count as text, e.g. 1536 -> "1.50KB". */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Plain bytes print as a whole number without decimals, e.g. 512 gives 512B, and TB is the
        // largest unit.
        return i == 0 ? (long) size + "B" : String.format(Locale.CHINA, "%.2f%s", size, units[i]);
    }
}
