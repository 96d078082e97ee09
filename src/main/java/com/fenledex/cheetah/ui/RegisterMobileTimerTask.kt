package com.fenledex.cheetah.ui

import java.util.TimerTask

/**
 * Verification code countdown: runs RegisterMobileCountdownRunnable on the UI thread once a
 * second.
 */
class RegisterMobileTimerTask(val activity: RegisterMobileActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(RegisterMobileCountdownRunnable(this))
    }
}
