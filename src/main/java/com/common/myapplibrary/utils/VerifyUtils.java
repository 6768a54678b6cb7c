package com.common.myapplibrary.utils;

public class VerifyUtils {

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobileNum(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
