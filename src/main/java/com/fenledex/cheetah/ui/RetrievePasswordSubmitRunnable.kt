/*
 * Submits the new password on a worker thread, using the email and data saved by
 * RetrievePasswordGetCodeRunnable, and reports the outcome to the activity handler as a Message.
 * Without a saved entity, it sends what 44 and makes no request. A successful reply clears the
 * saved entity, so a repeated submit also gets 44 until a new code is requested. The loading
 * dialog is dismissed on the UI thread afterwards.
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

internal class RetrievePasswordSubmitRunnable(private val activity: RetrievePasswordActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val service = activity.application.alcedoService
        if (service != null) {
            val message = Message()

            if (service.application.retrievePasswordEntity == null) {
                message.what = 44
            } else {
                val builder = StringBuilder()
                // Unlike the get-code runnable, this does no domain lookup and uses the stored
                // serverDomain as it is.
                builder.append(service.application.serverDomain)
                builder.append("?p=apido&c=1&t=user_resetpwd_email_sumbit&lang=")
                builder.append(service.application.locale?.language)
                builder.append("&v=")
                builder.append(service.context.resources.getText(R.string.app_version))

                val url = builder.toString()

                val valueBuilder = FormBody.Builder()
                // The email and authcode come from the saved entity, while newpwd and verify come
                // from the activity.
                valueBuilder.add("email", service.application.retrievePasswordEntity.mail)
                valueBuilder.add("newpwd", activity.newPassword)
                valueBuilder.add("verify", activity.code)
                valueBuilder.add("authcode", service.application.retrievePasswordEntity.code)

                val response = service.httpRequest(url, valueBuilder)

                if (response != null) {
                    try {
                        val json = JSONObject(response).toString()
                        val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                        val responseCode = responseEntity.code
                        // Code 1 gives 46, 401 gives -1 and any other code gives 47; all three put
                        // the server msg in the bundle.
                        if (1 == responseCode) {
                            message.what = 46
                            val bundle = Bundle()
                            bundle.putString("msg", responseEntity.msg)
                            message.data = bundle

                            service.application.retrievePasswordEntity = null
                        } else if (401 == responseCode) {
                            val bundle = Bundle()
                            bundle.putString("msg", responseEntity.msg)
                            message.data = bundle

                            message.what = -1
                        } else {
                            message.what = 47
                            val bundle = Bundle()
                            bundle.putString("msg", responseEntity.msg)
                            message.data = bundle
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // A non-JSON body gives 45, while a null response reuses 44, the same code
                        // as a missing entity.
                        message.what = 45
                    }

                } else {
                    message.what = 44
                }
            }

            activity.handler.sendMessage(message)
        }

        activity.activity.runOnUiThread(RetrievePasswordDismissRunnable(dialog))
    }
}
