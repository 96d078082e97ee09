/*
 * Switches the proxy to global mode, saves 1 under "proxy_mode" and closes the activity with
 * RESULT_OK.
 */
package com.fenledex.cheetah.ui

import android.app.Activity
import android.view.View
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig

/**
 * 选择全局代理模式的点击监听器。
 */
internal class ProxyModeGlobalListener(private val activity: ProxyModelActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        ProxyConfig.Instance.globalMode = true
        activity.sharedPreferencesHelper.put("proxy_mode", 1)

        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
