/*
 * Submits an invitation code to the server and reports the outcome to InvitationRewardActivity
 * through its handler. It posts accessToken and tgid as a form, parses the reply as
 * PublicResponseEntity and maps it onto message.what. It refreshes the user's info on success,
 * then closes the dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import com.fenledex.cheetah.entity.PublicResponseEntity
import com.google.gson.Gson
import com.justsoso.faster.R
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

class InvitationRewardSubmitTask(private val activity: InvitationRewardActivity, private val dialog: Dialog) : Runnable{
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val message = Message()
            val httpURL = alcedoService.application.serverDomain +
                    "?p=apido&c=1&t=user_tg_sumbit&lang=" + alcedoService.application.language +
                    "&v=" + alcedoService.context.getString(R.string.software_version)
            val formBuilder = FormBody.Builder()
            formBuilder.add("accessToken", alcedoService.application.userEntity!!.accessToken!!)
            formBuilder.add("tgid", activity.invitationCode)
            val response = alcedoService.httpRequest(httpURL, formBuilder)
            if (response != null) {
                try {
                    // Parsing with JSONObject first makes a non-JSON body throw JSONException into
                    // the catch below; Gson then reads the re-serialised text.
                    val json = JSONObject(response).toString()
                    val responseEntity =
                        Gson().fromJson(json, PublicResponseEntity::class.java)
                    val responseCode = responseEntity.code
                    // Server code 1 becomes 89, 401 becomes -1 and any other code becomes 90. The
                    // last two carry the server's msg in the Bundle under "msg".
                    if (1 == responseCode) {
                        message.what = 89
                    } else if (401 == responseCode) {
                        message.what = -1
                        val data = Bundle()
                        data.putString("msg", responseEntity.msg)
                        message.data = data
                    } else {
                        message.what = 90
                        val data = Bundle()
                        data.putString("msg", responseEntity.msg)
                        message.data = data
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    message.what = 91
                }
            } else message.what = 92
            // refreshMyInfo runs on this background thread before the handler receives the
            // message.
            if(89 == message.what){
                alcedoService.refreshMyInfo()
            }
            activity.handler.sendMessage(message)
        }
        activity.activity.runOnUiThread(InvitationRewardDismissTask(dialog))
    }
}
