package com.fenledex.cheetah.ui

import java.util.TimerTask

/**
 * Verification code countdown: runs RegisterBindActivityCountdownRunnable on the UI thread once a
 * second.
 */
class RegisterBindActivityCountdownTask(val activity: RegisterBindActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(RegisterBindActivityCountdownRunnable(this))
    }
}
