package com.fenledex.cheetah.utils;

/**
 * String utilities.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * A mobile number of 11 digits that starts with 1.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * Password level: 1 with two or more kinds of characters, 2 with only one kind, 3 when the
     * length is not 6-16 (not usable).
     */
    public static int getPasswordLevel(String password) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            return 3;
        }
        int kinds = 0;
        if (password.matches(".*\\d.*")) kinds++;
        if (password.matches(".*[a-zA-Z].*")) kinds++;
        if (password.matches(".*[^a-zA-Z\\d].*")) kinds++;
        return kinds >= 2 ? 1 : 2;
    }
}
