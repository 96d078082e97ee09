// Stand-in for the SmartProxy-style ProxyConfig of the VPN engine: proxy mode kept in default shared preferences.
package com.fenledex.cheetah.sdk.shadowsocks.core;

import android.content.Context;
import android.preference.PreferenceManager;

public class ProxyConfig {
    public static final ProxyConfig Instance = new ProxyConfig();

    private static final String KEY_GLOBAL_MODE = "proxy_global_mode";

    // server IPs that bypass the proxy
    public static String listFilterIP;

    public boolean globalMode;

    public void saveToDefaultSharedPreferences(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_GLOBAL_MODE, globalMode).apply();
    }

    public static void loadFromDefaultSharedPreferences(Context context) {
        Instance.globalMode = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_GLOBAL_MODE, false);
    }
}
