package com.fenledex.cheetah.ui;

import android.text.TextUtils;

import com.fenledex.cheetah.utils.StringUtils;

/**
 * 输入校验工具（绑定邮箱、绑定手机界面使用）。
 */
public class Utils {

    public static boolean isMail(String mail) {
        return !TextUtils.isEmpty(mail) && mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /**
     * 11 位、以 1 开头的手机号（同 StringUtils.isMobile）。
     */
    public static boolean isMobile(String mobile) {
        return StringUtils.isMobile(mobile);
    }

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }
}
