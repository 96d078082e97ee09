/*
 * Logs the user in with another account. The login button checks that both fields are filled,
 * shows a loading dialog and queues SwitchAccountLoginTask on the application's executor with that
 * dialog. The task reports back through handler by message code. On code 10 the handler reloads
 * the token from shared preferences, sets the login user id and opens MainActivity in place of
 * this screen; every other listed code only shows a toast.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.Utils;
import com.justsoso.faster.R;

/**
 * Switch account: logs in with another account and password (SwitchAccountLoginTask), and on
 * success goes back to the main screen.
 */
public class SwitchAccountActivity extends BaseActivity {

    /**
     * Copied from the input fields on each login tap, just before the task is queued, so they
     * always hold the last attempt.
     */
    public String account;
    public String password;
    /**
     * Bound in onCreate; they are null until then.
     */
    public EditText etAccount;
    public EditText etPassword;

    /**
     * 10 login succeeded; 11/1102/88 show the server's msg; 1/3 network or server address
     * unavailable; 8 no response; 9 bad data format.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // When the message carries no "msg" entry this is an empty string, so codes 11, 88 and
            // 1102 then show an empty toast.
            String msgStr = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 10:
                    // Reads the token stored under the fixed preference key, or an empty string
                    // when nothing is stored there.
                    application.token = (String) sharedPreferencesHelper.getSharedPreference("ca96bd7b1101057b429450d38f3ba357", "");
                    if (application.userEntity != null) {
                        // The numeric user id is kept as text. When userEntity is null,
                        // loginUserId keeps its earlier value.
                        application.loginUserId = application.userEntity.userID + "";
                    }
                    startActivity(new Intent(activity, MainActivity.class));
                    // Finishing after the start means Back from the main screen does not return
                    // here.
                    finish();
                    break;
                case 11:
                case 88:
                case 1102:
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_account);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            account = etAccount.getText().toString();
            password = etPassword.getText().toString();
            // TextUtils.isEmpty only rejects null or zero length, so a value of spaces passes this
            // check and goes to the server.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                Toast.makeText(activity, getString(R.string.login_input_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            // The same dialog object is passed to the task, so the running login and this spinner
            // stay paired.
            Dialog loadingDialog = Utils.getLoadingDialog(activity);
            loadingDialog.show();
            application.executorService.execute(new SwitchAccountLoginTask(this, loadingDialog));
        });
    }
}
