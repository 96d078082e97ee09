/*
 * Sends the disconnect report that pairs with SsConnectTask, using the online id stored by a
 * successful connect, after a 500 ms pause.
 */
package com.fenledex.cheetah

import android.os.Message
import android.text.TextUtils
import android.util.Log

import okhttp3.FormBody

class SsDisconnectRunnable(private val activity: MainActivity) : Runnable {

    /**
     * Reports the disconnect only when a user, a token and a non-zero online id all exist. Either
     * way, the id is reset to 0 at the end and the result goes to the activity's handler: 39 when
     * the report was taken, 38 otherwise.
     */
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            try {
                // An interrupted sleep is ignored, and the report still goes ahead.
                Thread.sleep(500)
            } catch (ie: InterruptedException) {
            }

            val message = Message()

            val userEntity = alcedoService.application.userEntity
            // The guards are checked in order: user, then token, then online id. The log lines
            // tell the first two apart, while a zero id skips the request without logging.
            if (userEntity == null) {
                message.what = 38
                Log.i("AlcedoService", "send ss disconnect but not user info")
            } else {
                if (TextUtils.isEmpty(userEntity.accessToken)) {
                    message.what = 38
                    Log.i("AlcedoService", "send ss disconnect but not accesskey")
                } else {
                    if (alcedoService.application.currentSSOnlineID == 0) {
                        message.what = 38
                    } else {
                        val strBuilder = StringBuilder()
                        strBuilder.append(alcedoService.application.serverDomain)
                        strBuilder.append("?p=apido&c=1&t=ss_overfast&lang=")
                        strBuilder.append(alcedoService.application.language)
                        strBuilder.append("&v=")
                        strBuilder.append(Utils.getAppVersion(alcedoService.context))

                        val builder = FormBody.Builder()
                        builder.add("accessToken", alcedoService.application.userEntity!!.accessToken)
                        builder.add("onlineid", alcedoService.application.currentSSOnlineID.toString())
                        // nodetype follows the same rule as on connect: "1" when the current
                        // line's endtime is positive, otherwise "0". currentLineEntity must be
                        // non-null at this point.
                        builder.add(
                            "nodetype",
                            if (alcedoService.application.currentLineEntity!!.endtime > 0) "1" else "0"
                        )
                        // httpRequest2 returns only a Boolean, so unlike the connect task, no
                        // server message reaches the handler on this path.
                        val success = alcedoService.httpRequest2(strBuilder.toString(), builder)
                        if (success) {
                            message.what = 39
                            Log.i("AlcedoService", "send ss disconnect success")
                        } else {
                            message.what = 38
                            Log.i("AlcedoService", "send ss disconnect fail")
                        }
                    }
                }
            }
            // Because the id is cleared even after a failed report, a repeated disconnect finds 0
            // and sends no second request.
            alcedoService.application.currentSSOnlineID = 0
            activity.handler.sendMessage(message)
        }
    }
}
