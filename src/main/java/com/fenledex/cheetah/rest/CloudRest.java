package com.fenledex.cheetah.rest;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.ui.RegisterBindActivity;
import com.fenledex.cheetah.ui.RegisterMobileBindActivity;

import java.util.ArrayList;

/**
 * 注册与绑定账号的请求：在线程池中调用 AlcedoService，结果（Message）发到界面的 handler。
 * 注册：邮箱 152-159，手机 160-167；绑定（RegisterBindActivity、RegisterMobileBindActivity 的验证码）：
 * 邮箱 120-127，手机 128-135。
 */
public class CloudRest {

    public static final String REGISTER_VERIFY_TYPE_MAIL = "mail";
    public static final String REGISTER_VERIFY_TYPE_MOBILE = "mobile";

    /**
     * 获取验证码；handler 属于绑定界面时取绑定验证码，否则取注册验证码。
     */
    public void registerCode(String type, String account, Handler handler) {
        boolean bind = isBindScreen(handler);
        execute(handler, service -> {
            if (REGISTER_VERIFY_TYPE_MAIL.equals(type)) {
                return bind ? service.bindMailGetCode(account) : service.mailRegisterGetCode(account);
            }
            return bind ? service.bindMobileGetCode(account) : service.mobileRegisterGetCode(account);
        });
    }

    /**
     * 注册（附带 application.invitationCode 作为邀请码）。
     */
    public void register(String type, String account, String code, String password, Handler handler) {
        String invitationCode = MainApplication.instance.invitationCode == null ? "" : MainApplication.instance.invitationCode;
        execute(handler, service -> REGISTER_VERIFY_TYPE_MAIL.equals(type)
                ? service.mailRegisterSubmit(account, code, password, invitationCode)
                : service.mobileRegisterSubmit(account, code, password, invitationCode));
    }

    /**
     * 把当前账号绑定到邮箱或手机，并设置密码（wxOpenId 不发给服务器）。
     */
    public void bindRegister(String type, String account, String code, String password, String wxOpenId, Handler handler) {
        execute(handler, service -> REGISTER_VERIFY_TYPE_MAIL.equals(type)
                ? service.bindEmailSubmit(account, code, password)
                : service.bindMobileSubmit(account, code, password));
    }

    interface Call {
        Message call(AlcedoService service);
    }

    private void execute(Handler handler, Call call) {
        MainApplication application = MainApplication.instance;
        application.executorService.execute(() -> {
            AlcedoService service = application.alcedoService;
            if (service != null) {
                handler.sendMessage(call.call(service));
            }
        });
    }

    private boolean isBindScreen(Handler handler) {
        for (Activity activity : new ArrayList<>(MainApplication.instance.activityList)) {
            if ((activity instanceof RegisterBindActivity && ((RegisterBindActivity) activity).handler == handler)
                    || (activity instanceof RegisterMobileBindActivity && ((RegisterMobileBindActivity) activity).handler == handler)) {
                return true;
            }
        }
        return false;
    }
}
