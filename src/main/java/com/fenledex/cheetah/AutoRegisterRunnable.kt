/*
 * Background task that does nothing without the service; otherwise it auto-registers when no user
 * is stored, or refreshes the current user's info.
 */
package com.fenledex.cheetah

class AutoRegisterRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        val application = activity.application
        val alcedoService = application.alcedoService
        if (alcedoService != null) {
            if (application.userEntity == null) {
                alcedoService.autoRegister(1)
            } else {
                alcedoService.refreshMyInfo()
            }
        }
    }
}
