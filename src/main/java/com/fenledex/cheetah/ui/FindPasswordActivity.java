/*
 * Resets a forgotten password in two steps that share this screen's public fields and its handler.
 * The get-code button reads the account, shows a loading dialog and runs FindPasswordGetCodeTask
 * on the application's thread pool; the confirm button hands this screen to
 * FindPasswordClickListener. Results come back to the handler as message codes, and a sent code
 * starts the countdown, which posts itself again every second on the same handler. onDestroy
 * removes any pending tick so that the countdown stops touching the button once the screen is
 * gone.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenledex.cheetah.Utils;
import com.justsoso.faster.R;

/**
 * Password recovery by mail or mobile, chosen by configEntity.registerType or by whether the
 * account has an "@" in it. It first gets a verification code (FindPasswordGetCodeTask), then
 * submits the code and the new password (FindPasswordClickListener).
 */
public class FindPasswordActivity extends BaseActivity {

    /**
     * Set from the account field when the get-code button is clicked, just before the task that
     * receives this screen is started.
     */
    public String account;
    public String code;
    public String password;
    public EditText etAccount;
    public EditText etCode;
    public EditText etPassword;
    public EditText etPasswordConfirm;
    public Button btnGetCode;
    /**
     * Seconds left before another code can be requested; the handler sets it to 60 and the
     * countdown counts it down.
     */
    public int time = 0;

    // Countdown until a new verification code can be requested, one tick a second.
    public final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Decrements before showing, so with time set to 60 the first tick shows "59S" at once
            // and the button comes back after about 59 more seconds, when time reaches 0.
            time--;
            if (time > 0) {
                btnGetCode.setText(time + "S");
                handler.postDelayed(this, 1000);
            } else {
                btnGetCode.setText(R.string.account_get_code);
                btnGetCode.setEnabled(true);
            }
        }
    };

    /**
     * Mail 144-151, mobile 136-143: 144/136 code sent, 148/140 password reset; 145/137 and 149/141
     * show the server's msg; 146/138 and 150/142 bad data format; 147/139 and 151/143 no response.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // When the base screen takes the message, nothing more is done here.
            if (superHandleMessage(msg)) {
                return;
            }
            // The empty default keeps the server-message toasts from being given null text.
            String msgStr = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 144:
                case 136:
                    // Sets the start value before posting, because the countdown decrements first
                    // and stops at 0.
                    time = 60;
                    btnGetCode.setEnabled(false);
                    handler.post(countdown);
                    break;
                case 148:
                case 140:
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
                    // Leaves the screen once the new password is accepted, so the user returns to
                    // where they came from.
                    finish();
                    break;
                case 145:
                case 137:
                case 149:
                case 141:
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 146:
                case 138:
                case 150:
                case 142:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 147:
                case 139:
                case 151:
                case 143:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                // Codes 1 and 3 cover no network and no available server address, for either step.
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        btnGetCode = findViewById(R.id.btn_get_code);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // An empty account is rejected before any dialog or task is started.
        btnGetCode.setOnClickListener(v -> {
            account = etAccount.getText().toString();
            if (TextUtils.isEmpty(account)) {
                Toast.makeText(activity, getString(R.string.login_input_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog loadingDialog = Utils.getLoadingDialog(activity);
            loadingDialog.show();
            // Inside the lambda, this is the activity, so the task gets the screen and the dialog
            // it is meant to close.
            application.executorService.execute(new FindPasswordGetCodeTask(this, loadingDialog));
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new FindPasswordClickListener(this));
        // Opens the other screens without finishing this one, so back returns here.
        findViewById(R.id.tv_switch).setOnClickListener(v -> startActivity(new Intent(activity, MobileFindPasswordActivity.class)));
        findViewById(R.id.tv_retrieve).setOnClickListener(v -> startActivity(new Intent(activity, RetrievePasswordGetCodeActivity.class)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending tick so the countdown never updates the button of a destroyed screen.
        handler.removeCallbacks(countdown);
    }
}
