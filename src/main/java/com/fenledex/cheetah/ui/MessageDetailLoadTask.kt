/*
 * Fetches one message's detail for MessageDetailActivity on a background thread. It posts
 * accessToken and the activity's messageID to the msg_show endpoint and parses the reply as
 * MessageDetailResponeEntity. On success it stores the message on the application, and every
 * outcome is reported as a code through the activity's handler. The dialog is dismissed on the UI
 * thread at the end, also when the service is null.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import com.fenledex.cheetah.entity.MessageDetailResponeEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.justsoso.faster.R
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

class MessageDetailLoadTask(private val activity: MessageDetailActivity, private val dialog: Dialog) : Runnable{
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val message = Message()
            val httpURL = alcedoService.application.serverDomain +
                    "?p=apido&c=1&t=msg_show&lang=" + alcedoService.application.language +
                    "&v=" + alcedoService.context.getString(R.string.software_version)
            val formBuilder = FormBody.Builder()
            formBuilder.add("accessToken", alcedoService.application.userEntity!!.accessToken!!)
            formBuilder.add("id", activity.messageID.toString())
            // If httpRequest returns null, this is reported as 71 below.
            val response = alcedoService.httpRequest(httpURL, formBuilder)
            if (response != null) {
                try {
                    val json = JSONObject(response).toString()
                    val responseEntity =
                        Gson().fromJson(json, MessageDetailResponeEntity::class.java)
                    val responseCode = responseEntity.code
                    // Code 1 gives 68 and saves messageEntity on the application before the
                    // message is sent. 401 gives -1 and other codes give 69, both with the
                    // server's msg in the Bundle under "msg".
                    if (1 == responseCode) {
                        message.what = 68
                        alcedoService.application.messageEntity = responseEntity.messageEntity
                    } else if (401 == responseCode) {
                        message.what = -1
                        val data = Bundle()
                        data.putString("msg", responseEntity.msg)
                        message.data = data
                    } else {
                        message.what = 69
                        val data = Bundle()
                        data.putString("msg", responseEntity.msg)
                        message.data = data
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    message.what = 70
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    message.what = 70
                }
            } else message.what = 71
            activity.handler.sendMessage(message)
        }
        activity.activity.runOnUiThread(MessageDetailDismissTask(dialog))
    }
}
