package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.entity.ChangeGroupEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.FormBody;

/**
 * Requests for the plan list, password change, mail change and group change (main API
 * client.php?p=apido&c=1&t=action, with replies of Code / Msg / Data). Call them on a background
 * thread. The result goes to the screen's handler as what, and the loading dialog is closed. Each
 * request has its own what for success, server message, bad data format and access failure; 401
 * is 20, and no server address is 3.
 */
public class HttpUtils {

    /**
     * All plans: 56 success (application.buyEntityList), 57 server message, 58 bad format, 59
     * access failure.
     */
    public static void sendGetBuyListRequest(Handler handler) {
        request("buy_list", new FormBody.Builder(), handler, null, new int[]{56, 57, 58, 59}, data -> {
            MainApplication.instance.buyEntityList = new Gson().fromJson(data, new TypeToken<List<BuyEntity>>() {
            }.getType());
        });
    }

    /**
     * Change password: 23 success, 24 server message, 22 bad format, 21 access failure.
     */
    public static void sendChangePasswordRequest(String oldPassword, String newPassword, Handler handler, Dialog dialog) {
        FormBody.Builder form = new FormBody.Builder().add("oldpwd", oldPassword).add("newpwd", newPassword);
        request("user_edit_pwd", form, handler, dialog, new int[]{23, 24, 22, 21}, data -> {
            //save the new password
            MainApplication application = MainApplication.instance;
            application.sharedPreferencesHelper.put("password", Utils.encrypt(newPassword));
            application.userEntity.loginPassword = newPassword;
        });
    }

    /**
     * Change mail: 27 success, 28 server message, 26 bad format, 25 access failure.
     */
    public static void sendChangeMailRequest(String mail, Handler handler, Dialog dialog) {
        request("user_edit_email", new FormBody.Builder().add("email", mail), handler, dialog, new int[]{27, 28, 26, 25}, data -> {
            MainApplication application = MainApplication.instance;
            application.sharedPreferencesHelper.put("user_name_new", mail);
            application.userEntity.email = mail;
        });
    }

    /**
     * Query the group change: 72 success (application.changeGroupEntity), 73 server message, 74 bad
     * format, 75 access failure.
     */
    public static void sendCheckChangeGroupRequest(Handler handler, Dialog dialog) {
        request("user_group_query", new FormBody.Builder(), handler, dialog, new int[]{72, 73, 74, 75},
                data -> MainApplication.instance.changeGroupEntity = new Gson().fromJson(data, ChangeGroupEntity.class));
    }

    /**
     * Change group: 76 success (application.changeGroupEntity is updated), 77 server message, 78
     * bad format, 79 access failure.
     */
    public static void sendChangeGroupRequest(int groupID, Handler handler, Dialog dialog) {
        request("user_group_change", new FormBody.Builder().add("groupID", String.valueOf(groupID)), handler, dialog, new int[]{76, 77, 78, 79},
                data -> MainApplication.instance.changeGroupEntity = new Gson().fromJson(data, ChangeGroupEntity.class));
    }

    interface OnData {
        void onData(String data);
    }

    /**
     * codes: success, server message, bad data format, access failure. On success the data goes to
     * onData first, then the message (with Msg) is sent.
     */
    private static void request(String action, FormBody.Builder form, Handler handler, Dialog dialog, int[] codes, OnData onData) {
        MainApplication application = MainApplication.instance;
        Message message = new Message();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(application.getServerDomain())) {
            message.what = 3;
        } else if (application.alcedoService == null || application.userEntity == null) {
            message.what = codes[3];
        } else {
            String url = application.getServerDomain() + "?p=apido&c=1&t=" + action + "&lang=" + application.getCurrentAppLanguage()
                    + "&v=" + Utils.getVersionName(application);
            form.add("accessToken", application.userEntity.accessToken);
            String response = application.alcedoService.httpRequest(url, form);
            if (response == null) {
                message.what = codes[3];
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("Code");
                    bundle.putString("msg", jsonObject.optString("Msg"));
                    if (code == 1) {
                        onData.onData(jsonObject.isNull("Data") ? null : jsonObject.get("Data").toString());
                        message.what = codes[0];
                    } else if (code == 401) {
                        message.what = 20;
                    } else {
                        message.what = codes[1];
                    }
                } catch (JSONException | RuntimeException e) {
                    message.what = codes[2];
                }
            }
        }
        message.setData(bundle);
        handler.sendMessage(message);
        if (dialog != null) {
            handler.post(() -> {
                if (dialog.isShowing()) dialog.dismiss();
            });
        }
    }
}
