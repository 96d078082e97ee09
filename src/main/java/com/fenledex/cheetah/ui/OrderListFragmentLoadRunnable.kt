/*
 * Loads the order list for the fragment's status on a worker thread. It posts the access token and
 * status to the buy_order_list endpoint and turns the reply into a Message whose what code tells
 * the fragment's handler the outcome. A received list is kept on the application. The update
 * runnable is then posted to the UI thread, even when the service is null.
 */
package com.fenledex.cheetah.ui

import android.os.Bundle
import android.os.Message
import com.fenledex.cheetah.Utils
import com.fenledex.cheetah.entity.OrderDetailResponseEntity
import com.google.gson.Gson
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

internal class OrderListFragmentLoadRunnable(private val fragment: OrderListFragment) : Runnable {
    override fun run() {
        val alcedoService = fragment.application.alcedoService
        if (alcedoService != null) {
            val message = Message()
            val urlBuilder = StringBuilder()
            urlBuilder.append(alcedoService.application.serverDomain)
            urlBuilder.append("?p=apido&c=1&t=buy_order_list&lang=")
            urlBuilder.append(alcedoService.application.currentAppLanguage)
            urlBuilder.append("&v=")
            urlBuilder.append(Utils.getVersionName(alcedoService.context))
            val url = urlBuilder.toString()
            val formBodyBuilder = FormBody.Builder()
                .add("accessToken", alcedoService.application.userEntity.accessToken)
                .add("status", fragment.status.toString())
            val response = alcedoService.httpRequest(url, formBodyBuilder)
            if (response != null) {
                try {
                    // Parsing with JSONObject first makes a non-JSON reply throw JSONException,
                    // which maps to 115.
                    val json = JSONObject(response).toString()
                    val orderDetailResponseEntity = Gson().fromJson(json, OrderDetailResponseEntity::class.java)
                    when (orderDetailResponseEntity.code) {
                        1 -> {
                            // A missing list leaves the one already on the application in place,
                            // but the result is still 113.
                            if (orderDetailResponseEntity.orderDetailEntityList != null) {
                                alcedoService.application.orderDetailEntityList = orderDetailResponseEntity.orderDetailEntityList
                            }
                            message.what = 113
                        }
                        // The server message travels in the bundle under "msg" for 401 (what -1)
                        // and for any other code (114).
                        401 -> {
                            message.what = -1
                            val data = Bundle()
                            data.putString("msg", orderDetailResponseEntity.msg)
                            message.data = data
                        }
                        else -> {
                            message.what = 114
                            val data = Bundle()
                            data.putString("msg", orderDetailResponseEntity.msg)
                            message.data = data
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()

                    message.what = 115
                }
            } else {
                message.what = 116
            }
            // Sent only when the service exists; with a null service the fragment gets no message,
            // only the update runnable.
            fragment.handler.sendMessage(message)
        }

        fragment.activity.runOnUiThread(OrderListFragmentUpdateRunnable(fragment))
    }
}
