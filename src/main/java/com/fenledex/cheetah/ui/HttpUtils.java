package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.transition.ViewGroupUtilsApi14;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.entity.ChangeGroupEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.FormBody;

/**
 * 套餐列表、修改密码、修改邮箱、转换分组的请求（主接口 client.php?p=apido&c=1&t=action，
 * 回复 Code / Msg / Data）。在后台线程调用，结果以 what 发给界面的 handler，并关闭加载框。
 * 每个请求的 what：成功、服务器消息、数据格式错误、访问失败；401 为 20，没有服务器地址为 3。
 */
public class HttpUtils {

    /**
     * 全部套餐：56 成功（application.buyEntityList），57 服务器消息，58 格式错误，59 访问失败。
     */
    public static void sendGetBuyListRequest(Handler handler) {
        MainApplication application = MainApplication.instance;
        request("buy_list", new FormBody.Builder(), handler, null, new int[]{56, 57, 58, 59}, data -> {
            List<BuyEntity> list = new Gson().fromJson(data, new TypeToken<List<BuyEntity>>() {
            }.getType());
            application.buyEntityList = list;
        });
    }

    /**
     * 修改密码：23 成功，24 服务器消息，22 格式错误，21 访问失败。
     */
    public static void sendChangePasswordRequest(String oldPassword, String newPassword, Handler handler, Dialog dialog) {
        FormBody.Builder form = new FormBody.Builder().add("oldpwd", oldPassword).add("newpwd", newPassword);
        request("user_edit_pwd", form, handler, dialog, new int[]{23, 24, 22, 21}, data -> {
            //保存新密码
            MainApplication application = MainApplication.instance;
            application.sharedPreferencesHelper.put("password", ViewGroupUtilsApi14.encrypt(newPassword));
            application.userEntity.loginPassword = newPassword;
        });
    }

    /**
     * 修改邮箱：27 成功，28 服务器消息，26 格式错误，25 访问失败。
     */
    public static void sendChangeMailRequest(String mail, Handler handler, Dialog dialog) {
        request("user_edit_email", new FormBody.Builder().add("email", mail), handler, dialog, new int[]{27, 28, 26, 25}, data -> {
            MainApplication application = MainApplication.instance;
            application.sharedPreferencesHelper.put("user_name_new", mail);
            application.userEntity.email = mail;
        });
    }

    /**
     * 查询转换分组：72 成功（application.changeGroupEntity），73 服务器消息，74 格式错误，75 访问失败。
     */
    public static void sendCheckChangeGroupRequest(Handler handler, Dialog dialog) {
        request("user_group_query", new FormBody.Builder(), handler, dialog, new int[]{72, 73, 74, 75},
                data -> MainApplication.instance.changeGroupEntity = new Gson().fromJson(data, ChangeGroupEntity.class));
    }

    /**
     * 转换分组：76 成功（更新 application.changeGroupEntity），77 服务器消息，78 格式错误，79 访问失败。
     */
    public static void sendChangeGroupRequest(int groupID, Handler handler, Dialog dialog) {
        request("user_group_change", new FormBody.Builder().add("groupID", String.valueOf(groupID)), handler, dialog, new int[]{76, 77, 78, 79},
                data -> MainApplication.instance.changeGroupEntity = new Gson().fromJson(data, ChangeGroupEntity.class));
    }

    interface OnData {
        void onData(String data);
    }

    /**
     * codes：成功、服务器消息、数据格式错误、访问失败。成功时先交给 onData 再发消息（带 Msg）。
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
                    + "&v=" + ViewGroupUtilsApi14.getVersionName(application);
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
