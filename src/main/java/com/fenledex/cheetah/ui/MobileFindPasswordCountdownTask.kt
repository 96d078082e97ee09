/*
 * One tick of the get-code countdown. It decrements activity.time and shows the remaining seconds,
 * such as "59S", on the button. When time reaches zero, it restores the button text and cancels
 * checkTimer.
 */
package com.fenledex.cheetah.ui

import com.justsoso.faster.R

class MobileFindPasswordCountdownTask(private val timerTask: MobileFindPasswordCodeTimerTask) : Runnable {
    override fun run() {
        --timerTask.activity.time
        if (timerTask.activity.time > 0) {
            timerTask.activity.btnGetCode.text = "${timerTask.activity.time}S"
        } else {
            timerTask.activity.btnGetCode.setText(R.string.btn_get_code)
            timerTask.activity.checkTimer.cancel()
        }
    }
}
