/*
 * Sends the connect report for the selected line and passes the outcome to the activity's handler
 * as a Message whose what value is chosen by the branch taken. After a 500 ms pause it needs a
 * user with a non-empty access token; without one, what is 30 and no request is made. The response
 * code then sets both what and currentSSOnlineID, and SsDisconnectRunnable later relies on that
 * id.
 */
package com.fenledex.cheetah

import android.os.Bundle
import android.os.Message
import android.text.TextUtils

import com.fenledex.cheetah.entity.SSConnectResponseEntity
import com.google.gson.Gson

import okhttp3.FormBody

import org.json.JSONException
import org.json.JSONObject

class SsConnectTask(private val activity: MainActivity) : Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            try {
                // An interrupted sleep is swallowed, so the task carries on and still reports.
                Thread.sleep(500)
            } catch (ie: InterruptedException) {
            }

            val message = Message()

            val userEntity = alcedoService.application.userEntity
            if (userEntity == null) {
                message.what = 30
            } else {
                if (TextUtils.isEmpty(userEntity.accessToken)) {
                    message.what = 30
                } else {
                    val strBuilder = StringBuilder()
                    strBuilder.append(alcedoService.application.serverDomain)
                    strBuilder.append("?p=apido&c=1&t=ss_fastok&lang=")
                    strBuilder.append(alcedoService.application.language)
                    strBuilder.append("&v=")
                    strBuilder.append(Utils.getAppVersion(alcedoService.context))

                    // The form reads userEntity and currentLineEntity again from the application,
                    // so currentLineEntity must already be set when this task runs.
                    val builder = FormBody.Builder()
                    builder.add("accessToken", alcedoService.application.userEntity!!.accessToken)
                    builder.add("jdip", alcedoService.application.currentLineEntity!!.vpnIP)
                    builder.add(
                        "jdport",
                        alcedoService.application.currentLineEntity!!.ssPort.toString()
                    )
                    builder.add(
                        "jdid",
                        alcedoService.application.currentLineEntity!!.id.toString()
                    )
                    // nodetype is "1" for a line with a positive endtime and "0" when endtime is 0
                    // or below.
                    builder.add(
                        "nodetype",
                        if (alcedoService.application.currentLineEntity!!.endtime > 0) "1" else "0"
                    )
                    // A null result means no response, which gives what 30 and resets the online
                    // id to 0.
                    val result = alcedoService.httpRequest(strBuilder.toString(), builder)
                    if (result != null) {
                        try {
                            // Parsing with JSONObject first makes malformed text throw
                            // JSONException, caught below as what 31. Gson then maps the
                            // re-serialized text.
                            val jsonObject = JSONObject(result)
                            val jsonString = jsonObject.toString()
                            val gson = Gson()
                            val res = gson.fromJson(
                                jsonString,
                                SSConnectResponseEntity::class.java
                            )
                            val code = res.code
                            // Code 1 stores the server's onlineID, which SsDisconnectRunnable
                            // later sends back and clears.
                            if (1 == code) {
                                message.what = 32
                                alcedoService.application.currentSSOnlineID = res.onlineID
                            } else if (401 == code) {
                                // Code 401 sends what -1 and puts the server msg in the bundle
                                // under "msg".
                                message.what = -1
                                val bundle = Bundle()
                                bundle.putString("msg", res.msg)
                                message.data = bundle
                            } else {
                                // Any other code, for example 0 or 500, gives what 33 with msg and
                                // clears the online id.
                                message.what = 33
                                val bundle = Bundle()
                                bundle.putString("msg", res.msg)
                                message.data = bundle
                                alcedoService.application.currentSSOnlineID = 0
                            }
                        } catch (je: JSONException) {
                            je.printStackTrace()
                            message.what = 31
                            alcedoService.application.currentSSOnlineID = 0
                        }

                    } else {
                        message.what = 30
                        alcedoService.application.currentSSOnlineID = 0
                    }
                }
            }
            activity.handler.sendMessage(message)
        }
    }
}
