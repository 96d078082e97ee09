package com.fenledex.cheetah.ui

import java.util.TimerTask

/**
 * Verification code countdown: runs MobileFindPasswordCountdownTask on the UI thread once a
 * second.
 */
class MobileFindPasswordCodeTimerTask(val activity: MobileFindPasswordActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(MobileFindPasswordCountdownTask(this))
    }
}
