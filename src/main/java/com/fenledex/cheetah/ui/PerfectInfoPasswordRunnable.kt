/*
 * Sends the email and password held on the activity, with the access token, to the
 * user_setpwdemail endpoint on a worker thread. On success it saves the password (encrypted via
 * Utils) and the email to shared preferences and sets the email on the user entity. It then
 * refreshes the user's info before notifying the activity's handler. The dialog passed in is
 * dismissed on the UI thread afterwards, even when the service is null.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import com.fenledex.cheetah.Utils
import com.fenledex.cheetah.entity.PublicResponseEntity
import com.google.gson.Gson
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

/**
 * 发送设置邮箱和密码请求的运行器。
 */
internal class PerfectInfoPasswordRunnable(private val activity: PerfectInfoActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            // Read once, so the request and the saved values use the same pair even if the
            // activity fields change meanwhile.
            val mail = activity.mail
            val password = activity.password

            val message = Message()
            val urlBuilder = StringBuilder()
            urlBuilder.append(alcedoService.application.serverDomain)
            urlBuilder.append("?p=apido&c=1&t=user_setpwdemail&lang=")
            urlBuilder.append(alcedoService.application.currentAppLanguage)
            urlBuilder.append("&v=")
            urlBuilder.append(Utils.getVersionName(alcedoService.context))
            val url = urlBuilder.toString()
            val formBodyBuilder = FormBody.Builder()
                .add("accessToken", alcedoService.application.userEntity.accessToken)
                .add("email", mail)
                .add("pwd", password)
            val response = alcedoService.httpRequest(url, formBodyBuilder)
            if (response != null) {
                try {
                    val json = JSONObject(response).toString()
                    val statusAndMessageEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                    // Outcome codes for the handler: 1 gives 16, 401 gives -1 and any other code
                    // gives 17, each with the server's msg; a JSONException gives 18 and a null
                    // reply 19.
                    when (statusAndMessageEntity.code) {
                        1 -> {
                            message.what = 16
                            val data = Bundle()
                            data.putString("msg", statusAndMessageEntity.msg)
                            message.data = data

                            // Stored values change only after code 1, so a failed request leaves
                            // the saved password and email as they were.
                            alcedoService.sharedPreferencesHelper.put("password", Utils.encrypt(password))
                            alcedoService.sharedPreferencesHelper.put("user_name_new", mail)
                            alcedoService.application.userEntity.email = mail
                        }
                        401 -> {
                            message.what = -1
                            val data = Bundle()
                            data.putString("msg", statusAndMessageEntity.msg)
                            message.data = data
                        }
                        else -> {
                            message.what = 17
                            val data = Bundle()
                            data.putString("msg", statusAndMessageEntity.msg)
                            message.data = data
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()

                    message.what = 18
                }
            } else {
                message.what = 19
            }
            // refreshMyInfo runs on this worker thread before sendMessage, so the handler sees
            // what 16 only after it returns.
            if (16 == message.what) {
                activity.application.alcedoService.refreshMyInfo()
            }
            activity.handler.sendMessage(message)
        }

        activity.activity.runOnUiThread {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
}
