/*
 * Each run counts the bind activity's time down by one and shows it on the code button; for
 * example, 3 becomes "2S". At 0 or below, the label returns and checkTimer is cancelled.
 */
package com.fenledex.cheetah.ui

import com.justsoso.faster.R

/**
 * 倒计时并刷新获取验证码按钮文字的运行器。
 */
internal class RegisterBindActivityCountdownRunnable(private val task: RegisterBindActivityCountdownTask) : Runnable {
    override fun run() {
        val activity = task.activity
        activity.time--
        if (activity.time > 0) {
            activity.btnGetCode.text = "${activity.time}S"
        } else {
            activity.btnGetCode.setText(R.string.btn_get_code)
            //停止定时任务
            activity.checkTimer.cancel()
        }
    }
}
