package com.android.tools.r8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.ViewGroupUtilsApi14;

import com.fenledex.cheetah.MainApplication;

/**
 * Shared code fragments the shrinker moved out of their callers.
 */
public class GeneratedOutlineSupport {
    public static View outline5(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    public static String outline8(Context context, StringBuilder sb) {
        sb.append(ViewGroupUtilsApi14.getVersionName(context));
        return sb.toString();
    }

    public static String outline17(String s, Object o) {
        return s + o;
    }

    public static StringBuilder outline25(String s) {
        return new StringBuilder(s);
    }

    public static void outline30(int i, StringBuilder sb, String s, TextView textView) {
        sb.append(i).append(s);
        textView.setText(sb.toString());
    }

    public static void outline31(MainApplication application, StringBuilder sb, String s) {
        sb.append(application.getCurrentAppLanguage()).append(s);
    }
}
