/*
 * Loads the tgfl_tixian list for Share2WithdrawnListActivity and reports the result to its
 * handler. The request posts the access token to a URL made from the server domain, language and
 * version name. A code of 1 sends 168 and replaces tgflTixianEntityList with the reply's dataList.
 * A code of 401 sends -1, and any other code sends 169; both carry the server's msg under "msg".
 * Non-object text gives 170, and a null response gives 171. A refresh of the activity is then
 * queued on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.os.Bundle
import android.os.Message
import com.fenledex.cheetah.Utils
import com.fenledex.cheetah.entity.TgflTixianResponseEntity
import com.google.gson.Gson
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

class Share2WithdrawnListActivityLoad(private val activity: Share2WithdrawnListActivity) : Runnable {
    override fun run() {
        // Without alcedoService no request or message happens, but the refresh below is still
        // queued.
        activity.application.alcedoService?.let { alcedoService ->
            val message = Message()
            val builder = StringBuilder()
            builder.append(alcedoService.application.serverDomain)
            builder.append("?p=apido&c=1&t=tgfl_tixian&lang=")
            builder.append(alcedoService.application.currentAppLanguage)
            builder.append("&v=")
            builder.append(Utils.getVersionName(alcedoService.context))
            val url = builder.toString()
            val formBuilder = FormBody.Builder()
            formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken)
            val response = alcedoService.httpRequest(url, formBuilder)
            if (response != null) {
                try {
                    // The JSONObject round trip turns text that is not a JSON object into
                    // JSONException (170) before Gson maps it onto TgflTixianResponseEntity.
                    val json = JSONObject(response).toString()
                    val entity = Gson().fromJson(json, TgflTixianResponseEntity::class.java)
                    val code = entity.code
                    if (1 == code) {
                        message.what = 168
                        // The list is replaced only on code 1; on every other outcome, the refresh
                        // shows whatever list was stored before.
                        alcedoService.application.tgflTixianEntityList = entity.dataList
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
            activity.handler!!.sendMessage(message)
        }
        activity.runOnUiThread(Share2WithdrawnListActivityRefresh(activity))
    }
}
