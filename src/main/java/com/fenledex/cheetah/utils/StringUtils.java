package com.fenledex.cheetah.utils;

/**
 * 字符串工具。
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 11 位、以 1 开头的手机号。
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 密码等级：1 含两类以上字符，2 只有一类字符，3 长度不在 6-16 位（不可用）。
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
