/*
 * Sends the password-reset email request on a worker thread and turns the server reply into a
 * Message for the activity handler. If no server domain is known, it first asks the service for
 * one and stops with that lookup's Message unless its what is 2. On success it stores the email
 * and returned data as the application's retrievePasswordEntity, which
 * RetrievePasswordSubmitRunnable later reads. The loading dialog is dismissed on the UI thread at
 * the end.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import android.text.TextUtils

import com.fenledex.cheetah.entity.PublicResponseEntity
import com.fenledex.cheetah.entity.RetrievePasswordEntity
import com.google.gson.Gson
import com.justsoso.faster.R

import okhttp3.FormBody

import org.json.JSONException
import org.json.JSONObject

internal class RetrievePasswordGetCodeRunnable(private val activity: RetrievePasswordGetCodeActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val service = activity.application.alcedoService

        if (service != null) {
            val account = activity.account
            // When a domain is fetched, this is replaced by the lookup's Message, and the result
            // code is then written into that object.
            var message = Message()

            // The labelled run block lets return@run skip straight to sending the message without
            // leaving run().
            run {
                // Without a known server domain, look one up first and stop if that fails
                if (TextUtils.isEmpty(service.application.serverDomain)) {
                    message = service.getAvailableServerDomain()
                    if (2 != message.what) {
                        return@run
                    }
                }

                val builder = StringBuilder()
                builder.append(service.application.serverDomain)
                builder.append("?p=apido&c=1&t=user_resetpwd_email_send&lang=")
                // A null locale appends the text "null" as the language.
                builder.append(service.application.locale?.language)
                builder.append("&v=")
                builder.append(service.context.resources.getText(R.string.app_version))

                val url = builder.toString()

                val valueBuilder = FormBody.Builder()
                valueBuilder.add("email", account)

                val response = service.httpRequest(url, valueBuilder)

                if (response != null) {
                    try {
                        // Parsing through JSONObject first makes a non-JSON body throw
                        // JSONException before Gson sees it.
                        val json = JSONObject(response).toString()
                        val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                        val code = responseEntity.code
                        // Server code 1 gives what 42, and 401 gives -1 with the server msg. Any
                        // other code gives 43 with msg, a JSON error gives 41 and a null response
                        // gives 40.
                        if (1 == code) {
                            message.what = 42

                            val retrievePasswordEntity = RetrievePasswordEntity()
                            retrievePasswordEntity.mail = account
                            retrievePasswordEntity.code = responseEntity.data
                            // The entity is stored only when both the account and the returned
                            // data are non-empty, so an empty data field leaves any earlier entity
                            // in place.
                            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(retrievePasswordEntity.code)) {
                                service.application.retrievePasswordEntity = retrievePasswordEntity
                            }
                        } else if (401 == code) {
                            val bundle = Bundle()
                            bundle.putString("msg", responseEntity.msg)
                            message.data = bundle

                            message.what = -1
                        } else {
                            message.what = 43
                            val bundle = Bundle()
                            bundle.putString("msg", responseEntity.msg)
                            message.data = bundle
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        message.what = 41
                    }

                } else {
                    message.what = 40
                }
            }

            activity.handler.sendMessage(message)
        }

        activity.activity.runOnUiThread(RetrievePasswordGetCodeDismissRunnable(dialog))
    }
}
