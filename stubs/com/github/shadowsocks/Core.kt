// Stand-in for shadowsocks-android's core module object com.github.shadowsocks.Core:
// it runs no proxy, it only moves through the service states on the main looper.
package com.github.shadowsocks

import android.os.Handler
import android.os.Looper
import com.fenledex.cheetah.sdk.shadowsocks.core.LocalVpnService
import com.github.shadowsocks.bg.BaseService

object Core {
    interface Callback {
        fun stateChanged(state: BaseService.State)
    }

    @JvmStatic
    var callback: Callback? = null

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private fun post(state: BaseService.State) {
        handler.post {
            callback?.stateChanged(state)
            if (state == BaseService.State.Connected) LocalVpnService.notifyStatus("shadowsocks", true)
            if (state == BaseService.State.Stopped) LocalVpnService.notifyStatus("shadowsocks", false)
        }
    }

    @JvmStatic
    fun startService() {
        post(BaseService.State.Connecting)
        post(BaseService.State.Connected)
    }

    @JvmStatic
    fun stopService() {
        post(BaseService.State.Stopping)
        post(BaseService.State.Stopped)
    }
}
