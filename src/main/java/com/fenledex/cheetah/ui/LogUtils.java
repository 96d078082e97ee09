/*
 * Forwards an error message and its tag to Android's Log.e.
 */
package com.fenledex.cheetah.ui;

import android.util.Log;

/**
 * Logging utilities.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
