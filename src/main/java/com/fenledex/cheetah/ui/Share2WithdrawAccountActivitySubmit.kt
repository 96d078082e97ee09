/*
 * Submits withdrawal account details to the tgfl_sk_submit endpoint and reports the outcome to
 * Share2WithdrawAccountActivity's handler. The old password, card, name and pay type are posted as
 * form fields together with the user's access token through alcedoService.httpRequest. A code of 1
 * sends 164, 401 sends -1, and any other code sends 165, each with the server's msg under "msg". A
 * reply that is not a JSON object gives 170, and a null response gives 171. Afterwards the
 * progress dialog is dismissed on the UI thread, whether or not a request was made.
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
 * The four strings are sent as given, under the field names oldpwd, paycard, payname and paytype;
 * this class does not check them, so empty values reach the server unchanged.
 */
class Share2WithdrawAccountActivitySubmit(
    private val activity: Share2WithdrawAccountActivity,
    private val oldPwd: String,
    private val payCard: String,
    private val payName: String,
    private val payType: String,
    private val dialog: Dialog
) : Runnable {
    override fun run() {
        // With no alcedoService, nothing is posted and the handler gets no message, yet the dialog
        // is still dismissed at the end.
        activity.application.alcedoService?.let { alcedoService ->
            val message = Message()
            val builder = StringBuilder()
            builder.append(alcedoService.application.serverDomain)
            builder.append("?p=apido&c=1&t=tgfl_sk_submit&lang=")
            builder.append(alcedoService.application.currentAppLanguage)
            builder.append("&v=")
            builder.append(Utils.getVersionName(alcedoService.context))
            val url = builder.toString()
            val formBuilder = FormBody.Builder()
            formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken)
            formBuilder.add("oldpwd", oldPwd)
            formBuilder.add("paycard", payCard)
            formBuilder.add("payname", payName)
            formBuilder.add("paytype", payType)
            val response = alcedoService.httpRequest(url, formBuilder)
            if (response != null) {
                try {
                    // Passing the reply through JSONObject first makes non-object text fail as
                    // JSONException (170) before Gson maps it onto PublicResponseEntity.
                    val json = JSONObject(response).toString()
                    val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                    val code = entity.code
                    if (1 == code) {
                        message.what = 164
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        message.setData(bundle)
                    } else if (401 == code) {
                        message.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        message.setData(bundle)
                    } else {
                        message.what = 165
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
        // Posted only after sendMessage returns, so the result message is queued before the dialog
        // is taken down.
        activity.activity.runOnUiThread(Share2WithdrawAccountActivityDismiss(dialog))
    }
}
