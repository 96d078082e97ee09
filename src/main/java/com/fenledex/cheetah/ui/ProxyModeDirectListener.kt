/*
 * Switches the proxy to non-global mode, saves 0 under "proxy_mode" and closes the activity with
 * RESULT_OK.
 */
package com.fenledex.cheetah.ui

import android.app.Activity
import android.view.View
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig

/**
 * 选择非全局代理模式的点击监听器。
 */
internal class ProxyModeDirectListener(private val activity: ProxyModelActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        ProxyConfig.Instance.globalMode = false
        activity.sharedPreferencesHelper.put("proxy_mode", 0)

        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
