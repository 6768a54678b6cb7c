package com.zennedor.lawyergiantstaff.nim.preference;

import com.common.myapplibrary.utils.SharedPreferencesUtils;

/**
 * The IM account and token for the SDK's automatic login. They live in the app's preferences
 * file, so clearing the login data on logout also stops the next automatic IM login.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "nimAccount";
    private static final String KEY_USER_TOKEN = "nimToken";

    public static void saveUserAccount(String account) {
        SharedPreferencesUtils.setParam(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return (String) SharedPreferencesUtils.getParam(KEY_USER_ACCOUNT, "");
    }

    public static void saveUserToken(String token) {
        SharedPreferencesUtils.setParam(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return (String) SharedPreferencesUtils.getParam(KEY_USER_TOKEN, "");
    }
}
