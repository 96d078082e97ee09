package com.fenledex.cheetah;

import android.content.Context;

import androidx.transition.ViewGroupUtilsApi14;

/**
 * 应用工具。
 */
public class Utils {

    /**
     * 应用版本号（versionName），与 ViewGroupUtilsApi14.getVersionName 相同。
     */
    public static String getAppVersion(Context context) {
        return ViewGroupUtilsApi14.getVersionName(context);
    }
}
