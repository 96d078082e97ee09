package com.fenledex.cheetah.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.transition.ViewGroupUtilsApi14;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.entity.PublicResponseEntity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * 推广返利的后台任务（在线程池中调用）。除提现外都交给发起界面（handler 所属的界面）的任务执行，
 * 结果发到它的 handler。
 */
public class TgflService {

    /**
     * 推广列表：Share2ListActivity 取 user_mytgs（172），Share2RegisteredListActivity 取 tgfl_baobiao（168）。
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
     * 查询提现账号（tgfl_sk_query）：168 成功，169 服务器消息，170 格式错误，171 访问失败。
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
     * 保存提现账号（tgfl_sk_submit）：164 成功，165 服务器消息，170 格式错误，171 访问失败。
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
     * 申请提现（tgfl_tx_submit，提取全部余额）：164 成功，165 服务器消息，-1 登录失效，170 格式错误，171 访问失败。
     */
    public static void WithdrawTask(MainApplication application, Handler handler, Dialog dialog) {
        Message message = new Message();
        String response = null;
        if (application.alcedoService != null && application.userEntity != null) {
            String url = application.getServerDomain() + "?p=apido&c=1&t=tgfl_tx_submit&lang=" + application.getCurrentAppLanguage()
                    + "&v=" + ViewGroupUtilsApi14.getVersionName(application);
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
