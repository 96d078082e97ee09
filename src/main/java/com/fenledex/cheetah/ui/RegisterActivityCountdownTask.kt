package com.fenledex.cheetah.ui

import java.util.TimerTask

/**
 * Verification code countdown: runs RegisterActivityCountdownRunnable on the UI thread once a
 * second.
 */
class RegisterActivityCountdownTask(val activity: RegisterActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(RegisterActivityCountdownRunnable(this))
    }
}
