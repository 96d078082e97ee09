package com.fenledex.cheetah.ui

import java.util.TimerTask

/**
 * 验证码倒计时：每秒在界面线程上运行一次 MobileFindPasswordCountdownTask。
 */
class MobileFindPasswordCodeTimerTask(val activity: MobileFindPasswordActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(MobileFindPasswordCountdownTask(this))
    }
}
