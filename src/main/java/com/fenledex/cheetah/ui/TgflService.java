package com.fenledex.cheetah.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.entity.PublicResponseEntity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * Background tasks for promotion rebates, called on the thread pool. Except for the withdrawal,
 * each is run by the task of the screen that asked (the screen that owns the handler), and the
 * result goes to its handler.
 */
public class TgflService {

    /**
     * Promotion lists: Share2ListActivity gets user_mytgs (172), Share2RegisteredListActivity gets
     * tgfl_baobiao (168).
     */
    public static void GetMyShareTask(MainApplication application, Handler handler) {
        for (Activity activity : new ArrayList<>(application.activityList)) {
            if (activity instanceof Share2ListActivity && ((Share2ListActivity) activity).handler == handler) {
                new Share2ListActivityLoad((Share2ListActivity) activity).run();
            } else if (activity instanceof Share2RegisteredListActivity && ((Share2RegisteredListActivity) activity).handler == handler) {
                new Share2RegisteredListActivityLoad((Share2RegisteredListActivity) activity).run();
            }
        }
    }

    /**
     * Queries the withdraw account (tgfl_sk_query): 168 success, 169 server message, 170 bad
     * format, 171 access failure.
     */
    public static void GetTgflSkQueryTask(MainApplication application, Handler handler, Dialog dialog) {
        for (Activity activity : new ArrayList<>(application.activityList)) {
            if (activity instanceof Share2WithdrawActivity && ((Share2WithdrawActivity) activity).handler == handler) {
                new Share2WithdrawActivityQuerySk((Share2WithdrawActivity) activity, dialog).run();
                return;
            }
        }
        handler.post(dialog::dismiss);
    }

    /**
     * Saves the withdraw account (tgfl_sk_submit): 164 success, 165 server message, 170 bad format,
     * 171 access failure.
     */
    public static void InsertWithdrawAccountTask(MainApplication application, Handler handler, String oldPwd, String payCard, String payName, String payType, Dialog dialog) {
        for (Activity activity : new ArrayList<>(application.activityList)) {
            if (activity instanceof Share2WithdrawAccountActivity && ((Share2WithdrawAccountActivity) activity).handler == handler) {
                new Share2WithdrawAccountActivitySubmit((Share2WithdrawAccountActivity) activity, oldPwd, payCard, payName, payType, dialog).run();
                return;
            }
        }
        handler.post(dialog::dismiss);
    }

    /**
     * Applies for a withdrawal (tgfl_tx_submit, taking out the whole balance): 164 success, 165
     * server message, -1 login expired, 170 bad format, 171 access failure.
     */
    public static void WithdrawTask(MainApplication application, Handler handler, Dialog dialog) {
        Message message = new Message();
        String response = null;
        if (application.alcedoService != null && application.userEntity != null) {
            String url = application.getServerDomain() + "?p=apido&c=1&t=tgfl_tx_submit&lang=" + application.getCurrentAppLanguage()
                    + "&v=" + Utils.getVersionName(application);
            FormBody.Builder form = new FormBody.Builder().add("accessToken", application.userEntity.accessToken);
            response = application.alcedoService.httpRequest(url, form);
        }
        if (response != null) {
            try {
                PublicResponseEntity entity = new Gson().fromJson(new JSONObject(response).toString(), PublicResponseEntity.class);
                message.what = entity.code == 1 ? 164 : entity.code == 401 ? -1 : 165;
                Bundle bundle = new Bundle();
                bundle.putString("msg", entity.msg);
                message.setData(bundle);
            } catch (JSONException e) {
                message.what = 170;
            }
        } else {
            message.what = 171;
        }
        handler.sendMessage(message);
        handler.post(() -> {
            if (dialog.isShowing()) dialog.dismiss();
        });
    }
}
