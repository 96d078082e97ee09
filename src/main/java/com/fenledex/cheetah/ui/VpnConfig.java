package com.fenledex.cheetah.ui;

/**
 * Proxy mode handed to the VPN service when it restarts; ProxyModelActivity keeps it equal to
 * ProxyConfig.Instance.globalMode.
 */
public class VpnConfig {
    private static final VpnConfig instance = new VpnConfig();

    public boolean globalMode;

    public static VpnConfig Instance() {
        return instance;
    }
}
