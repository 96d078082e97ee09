package com.fenledex.cheetah.ui

class Share2IncomeListActivityLoad(private val activity: Share2IncomeListActivity)
    : Runnable {
    override fun run() {
        val application = activity.application
        // tgflBaobiao returns a ready-built message. The refresh below runs even without
        // alcedoService.
        application.alcedoService?.let {
            val message =
                it.getTgflBaobiao()
            activity.handler!!.sendMessage(message)
        }
        activity.runOnUiThread(Share2IncomeListActivityRefresh(activity))
    }
}
