/*
 * Fetches tgfl_index data for Share2Activity and turns the server reply into a Message for the
 * activity's handler. The request URL is built from the server domain, the app language and the
 * version name, and the user's access token is posted through alcedoService.httpRequest. A code of
 * 1 stores the parsed data on the application and sends 173. A code of 401 sends -1, and any other
 * code sends 169; both carry the server's msg under the key "msg". A reply that is not a JSON
 * object gives 170, and a null response gives 171.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import com.fenledex.cheetah.Utils
import com.fenledex.cheetah.entity.TgflIndexResponseEntity
import com.google.gson.Gson
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Runnable that fetches tgfl_index for Share2Activity, reports the result to its handler, then
 * passes the dialog to Share2ActivityDismissTgflIndex on the UI thread.
 */
class Share2ActivityLoadTgflIndex(
    private val activity: Share2Activity,
    private val dialog: Dialog
) : Runnable {
    override fun run() {
        // When alcedoService is null, no request is made and no message is sent, but the dialog is
        // still handed to the dismiss step at the end.
        activity.application.alcedoService?.let { alcedoService ->
            val message = Message()
            val builder = StringBuilder()
            builder.append(alcedoService.application.serverDomain)
            builder.append("?p=apido&c=1&t=tgfl_index&lang=")
            builder.append(alcedoService.application.currentAppLanguage)
            builder.append("&v=")
            builder.append(Utils.getVersionName(alcedoService.context))
            val url = builder.toString()
            val formBuilder = FormBody.Builder()
            formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken)
            val response = alcedoService.httpRequest(url, formBuilder)
            if (response != null) {
                try {
                    // Parsing through JSONObject first means any text that is not a JSON object
                    // throws JSONException, which is caught below as 170, before Gson maps it onto
                    // TgflIndexResponseEntity.
                    val json = JSONObject(response).toString()
                    val entity = Gson().fromJson(json, TgflIndexResponseEntity::class.java)
                    val code = entity.code
                    if (1 == code) {
                        message.what = 173
                        alcedoService.application.tgflIndexEntity = entity.data
                    } else if (401 == code) {
                        message.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        message.setData(bundle)
                    } else {
                        message.what = 169
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        message.setData(bundle)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    message.what = 170
                }
            } else {
                message.what = 171
            }
            // The handler must already be set, because the !! throws otherwise and the dismiss
            // below would then never be posted.
            activity.handler!!.sendMessage(message)
        }
        activity.runOnUiThread(Share2ActivityDismissTgflIndex(activity, dialog))
    }

}
