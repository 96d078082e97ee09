package com.fenledex.cheetah.ui;

import android.text.TextUtils;

import com.fenledex.cheetah.utils.StringUtils;

/**
 * Input checks, used by the bind mail and bind mobile screens.
 */
public class Utils {

    public static boolean isMail(String mail) {
        return !TextUtils.isEmpty(mail) && mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /**
     * A mobile number of 11 digits that starts with 1 (the same as StringUtils.isMobile).
     */
    public static boolean isMobile(String mobile) {
        return StringUtils.isMobile(mobile);
    }

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }
}
