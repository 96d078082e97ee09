/*
 * Performs one countdown tick. It decrements time and shows, for example, "3S" on the get-code
 * button. When time reaches 0 or below, it puts back the original label and cancels checkTimer.
 */
package com.fenledex.cheetah.ui

import com.justsoso.faster.R

internal class RegisterMobileCountdownRunnable(private val timerTask: RegisterMobileTimerTask) : Runnable {
    override fun run() {
        timerTask.activity.time--
        if (timerTask.activity.time > 0) {
            timerTask.activity.btnGetCode.text = "${timerTask.activity.time}S"
        } else {
            timerTask.activity.btnGetCode.setText(R.string.btn_get_code)
            timerTask.activity.checkTimer.cancel()
        }
    }
}
