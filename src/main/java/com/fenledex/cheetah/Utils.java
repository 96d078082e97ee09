package com.fenledex.cheetah;

import android.content.Context;

import androidx.transition.ViewGroupUtilsApi14;

/**
 * App utilities.
 */
public class Utils {

    /**
     * The app's version (versionName), the same as ViewGroupUtilsApi14.getVersionName.
     */
    public static String getAppVersion(Context context) {
        return ViewGroupUtilsApi14.getVersionName(context);
    }
}
