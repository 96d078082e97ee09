package com.fenledex.cheetah.ui

import java.util.TimerTask

/**
 * 验证码倒计时：每秒在界面线程上运行一次 RegisterMobileBindCountdownRunnable。
 */
class RegisterMobileBindTimerTask(val activity: RegisterMobileBindActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(RegisterMobileBindCountdownRunnable(this))
    }
}
