// Stand-in for shadowsocks-android's core module class com.github.shadowsocks.bg.BaseService (only its State enum).
package com.github.shadowsocks.bg

object BaseService {
    enum class State(val canStop: Boolean = false) {
        Idle, Connecting(true), Connected(true), Stopping, Stopped
    }
}
