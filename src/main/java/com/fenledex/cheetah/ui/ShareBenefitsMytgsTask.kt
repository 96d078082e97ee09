/*
 * Runnable that posts the message returned by shareUserMytgs to the owner's handler; it does
 * nothing if the service is null.
 */
package com.fenledex.cheetah.ui

class ShareBenefitsMytgsTask(private val owner: ShareBenefitsActivity) : Runnable {
    override fun run() {
        owner.apply {
            application.alcedoService?.apply {
                val msg = shareUserMytgs()
                handler.sendMessage(msg)
            }
        }
    }
}
