/*
 * Loads the message list for MessageListActivity off the UI thread. It posts the accessToken to
 * the msg_list endpoint, parses MessageResponseEntity, stores the list on the application and maps
 * the outcome onto message.what for the activity's handler. After a successful load it broadcasts
 * a refresh action from the service, and at the end it stops the swipe refresh spinner on the UI
 * thread.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.os.Bundle
import android.os.Message
import com.fenledex.cheetah.entity.MessageResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.justsoso.faster.R
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

class MessageListLoadTask(private val activity: MessageListActivity) : Runnable{
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val message = Message()
            val httpURL = alcedoService.application.serverDomain +
                    "?p=apido&c=1&t=msg_list&lang=" + alcedoService.application.language +
                    "&v=" + alcedoService.context.getString(R.string.software_version)
            val formBuilder = FormBody.Builder()
            formBuilder.add("accessToken", alcedoService.application.userEntity!!.accessToken!!)
            val response = alcedoService.httpRequest(httpURL, formBuilder)
            if (response != null) {
                try {
                    val json = JSONObject(response).toString()
                    val responseEntity =
                        Gson().fromJson(json, MessageResponseEntity::class.java)
                    val responseCode = responseEntity.code
                    // Code 1 gives 64 with the list saved on the application. 401 gives -1 and
                    // other codes give 65, the latter two carrying msg in the Bundle. Parse
                    // failures give 66 and a null response gives 67.
                    if (1 == responseCode) {
                        message.what = 64
                        alcedoService.application.messageEntityList = responseEntity.messageEntityList
                    } else if (401 == responseCode) {
                        message.what = -1
                        val data = Bundle()
                        data.putString("msg", responseEntity.msg)
                        message.data = data
                    } else {
                        message.what = 65
                        val data = Bundle()
                        data.putString("msg", responseEntity.msg)
                        message.data = data
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    message.what = 66
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    message.what = 66
                }
            } else message.what = 67
            // The refresh broadcast goes out only after success, and before the handler receives
            // the message.
            if(64 == message.what){
                val intent = Intent()
                intent.action = "com.flybird.alcedo.action.message.refresh"
                alcedoService.sendBroadcast(intent)
            }
            activity.handler.sendMessage(message)
        }
        // Runs even when the service is null, so the refresh indicator is cleared on every path
        // that reaches this line; the isRefreshing check skips the reset if it is already off.
        activity.runOnUiThread{
            val swipeRefreshLayout = activity.swipeRefreshLayout
            if (swipeRefreshLayout!!.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }
}
