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
 * Requests that register and bind accounts. They call AlcedoService on the thread pool and send the
 * result (a Message) to the screen's handler. Register: 152-159 for mail, 160-167 for mobile.
 * Bind (the verification codes of RegisterBindActivity and RegisterMobileBindActivity): 120-127 for
 * mail, 128-135 for mobile.
 */
public class CloudRest {

    public static final String REGISTER_VERIFY_TYPE_MAIL = "mail";
    public static final String REGISTER_VERIFY_TYPE_MOBILE = "mobile";

    /**
     * Gets a verification code: a bind code when the handler belongs to a bind screen, otherwise a
     * register code.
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
     * Registers, sending application.invitationCode as the invitation code.
     */
    public void register(String type, String account, String code, String password, Handler handler) {
        String invitationCode = MainApplication.instance.invitationCode == null ? "" : MainApplication.instance.invitationCode;
        execute(handler, service -> REGISTER_VERIFY_TYPE_MAIL.equals(type)
                ? service.mailRegisterSubmit(account, code, password, invitationCode)
                : service.mobileRegisterSubmit(account, code, password, invitationCode));
    }

    /**
     * Binds the current account to a mail address or mobile number and sets its password. wxOpenId
     * is not sent to the server.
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
