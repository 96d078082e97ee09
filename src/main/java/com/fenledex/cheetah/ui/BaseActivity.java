/*
 * Base for the app's screens. Each instance adds itself to the application's shared activity list
 * on create, removes itself on destroy, and opens a preferences helper under "alcedo". While a
 * screen is resumed it listens on the local broadcast bus for the login-expired action. That
 * action becomes message -1 for superHandleMessage, which stops the proxy service, clears the
 * session and restarts at the login screen in a fresh task. removeALLActivity finishes every
 * listed screen and then ends the process.
 */
package com.fenledex.cheetah.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.util.SharedPreferencesHelper;
import com.github.shadowsocks.Core;

public class BaseActivity extends AppCompatActivity {
    public MainApplication application;
    public SharedPreferencesHelper sharedPreferencesHelper;
    public BaseActivity activity;
    public Context context;
    /**
     * This receiver is registered only between onResume and onPause. It builds the message itself
     * and calls superHandleMessage directly instead of going through a Handler.
     */
    public final BroadcastReceiver baseBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.flybird.alcedo.action.login.expired".equals(intent.getAction())) {
                Message msg = new Message();
                msg.what = -1;
                superHandleMessage(msg);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (application == null) {
            application = (MainApplication) this.getApplication();
        }
        activity = this;
        context = this;
        // The contains check keeps one instance from being listed twice.
        if (!application.activityList.contains(this)) {
            application.activityList.add(this);
        }
        sharedPreferencesHelper = new SharedPreferencesHelper(activity, "alcedo");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only an instance that is still listed is removed, so the list keeps no reference to a
        // destroyed screen.
        if (application.activityList.contains(activity)) {
            application.activityList.remove(activity);
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because the receiver is removed on pause, only the foreground screen reacts to an
        // expiry. The logout therefore runs once, not once per screen in the back stack.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(baseBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.flybird.alcedo.action.login.expired");
        LocalBroadcastManager.getInstance(context).registerReceiver(baseBroadcastReceiver, filter);
    }

    public void removeALLActivity() {
        for (Activity activity : application.activityList) {
            activity.finish();
        }
        // The process exits right after the finish calls are issued.
        System.exit(0);
    }

    /**
     * Returns true only for what == -1. Any other code returns false so the caller can handle it
     * itself.
     */
    public boolean superHandleMessage(Message msg) {
        switch (msg.what) {
            case -1: {
                // login expired: stop the proxy, drop the session and go back to login
                if (application.alcedoService != null) {
                    Core.stopService();
                }
                application.userEntity = null;
                application.currentLineEntity = null;
                application.getLineEntityList().clear();
                application.getTagEntityList().clear();
                // Each removal is committed immediately, so the stored password and sign-in date
                // are gone before the login screen starts.
                application.sharedPreferencesHelper.editor.remove("password");
                application.sharedPreferencesHelper.editor.commit();
                application.sharedPreferencesHelper.editor.remove("sign_in_date");
                application.sharedPreferencesHelper.editor.commit();

                Intent intent = new Intent(activity, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the whole back stack, so pressing
                // back on the login screen cannot return to a signed-in screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return true;
            }
        }
        return false;
    }
}
