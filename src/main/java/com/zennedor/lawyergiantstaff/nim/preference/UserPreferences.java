package com.zennedor.lawyergiantstaff.nim.preference;

import com.common.myapplibrary.utils.SharedPreferencesUtils;

/**
 * The user's IM settings.
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notificationToggle";

    /**
     * Whether IM messages raise status-bar notifications; on unless turned off.
     */
    public static boolean getNotificationToggle() {
        return (Boolean) SharedPreferencesUtils.getParam(KEY_NOTIFICATION_TOGGLE, true);
    }
}
