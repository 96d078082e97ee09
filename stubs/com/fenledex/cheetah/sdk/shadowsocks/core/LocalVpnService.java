// Stand-in for the SmartProxy-style LocalVpnService of the VPN engine: it keeps the status
// listeners that com.github.shadowsocks.Core notifies and handles the "stop_vpn_delay" request.
package com.fenledex.cheetah.sdk.shadowsocks.core;

import android.content.Intent;
import android.net.VpnService;

import com.github.shadowsocks.Core;

import java.util.concurrent.ConcurrentHashMap;

public class LocalVpnService extends VpnService {

    public interface onStatusChangedListener {
        void onStatusChanged(String status, Boolean isRunning);

        void onLogReceived(String logString);
    }

    private static final ConcurrentHashMap<onStatusChangedListener, Object> m_OnStatusChangedListeners = new ConcurrentHashMap<>();

    public static void addOnStatusChangedListener(onStatusChangedListener listener) {
        m_OnStatusChangedListeners.put(listener, 1);
    }

    public static void removeOnStatusChangedListener(onStatusChangedListener listener) {
        m_OnStatusChangedListeners.remove(listener);
    }

    // called by Core: tells every listener the connection status
    public static void notifyStatus(String status, boolean isRunning) {
        for (onStatusChangedListener listener : m_OnStatusChangedListeners.keySet()) {
            listener.onStatusChanged(status, isRunning);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "stop_vpn_delay".equals(intent.getAction())) {
            Core.stopService();
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}
