package com.fenledex.cheetah.ui

import java.util.TimerTask

/**
 * Verification code countdown: runs RegisterMobileBindCountdownRunnable on the UI thread once a
 * second.
 */
class RegisterMobileBindTimerTask(val activity: RegisterMobileBindActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(RegisterMobileBindCountdownRunnable(this))
    }
}
