/*
 * Registers an email or 11-character mobile account and binds it to application.wxOpenId. A
 * get-code button and a confirm button handle the flow. Both handlers validate the account field,
 * choose the mail or mobile verify type by whether it contains "@", and call application.cloudRest
 * with this activity's handler. Confirm first asks through a warning dialog, and only the positive
 * button leads to bindRegister. Result codes arrive on the main-looper handler, which shows
 * toasts, starts the 90-second resend countdown, or hands a -1 message to the base class and
 * closes the screen. checkTimer and time are shared by the handler and the timer task.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledex.cheetah.rest.CloudRest;
import com.justsoso.faster.BuildConfig;
import com.justsoso.faster.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterBindActivity extends BaseActivity {
    /**
     * Set by the click handlers. The dialog callback reads them later, so they keep the values
     * from the most recent confirm click.
     */
    public String account;
    public String code;
    public String password;

    public EditText etAccount;
    public EditText etCode;
    public EditText etPassword;
    public EditText etPasswordConfirm;
    public ImageView imgBack;
    public Button btnGetCode;
    public Button btnConfirm;
    public CheckBox cbAgree;
    public TextView tvAgreement;
    public TextView tvPrivacy;
    /**
     * Only one countdown timer is kept. Each new code request replaces it, and it is cancelled at
     * zero or on destroy.
     */
    public Timer checkTimer;
    /**
     * Seconds left before the get-code button is enabled again. It changes only on the main
     * thread.
     */
    public int time = 0;



    /**
     * The handler is bound to the main looper, so every case runs on the UI thread. The "msg"
     * string defaults to empty, and codes not listed fall to the default branch and are ignored.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            String msgStr = msg.getData().getString("msg", "");

            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                // These two codes start the resend countdown that disables btnGetCode.
                case 120:
                case 128:
                    // A timer from an earlier code request stops, so only one counts down.
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    // Worked count: the first run happens at once and shows 89. After that it runs
                    // once per second, and the ninetieth run, about 89 seconds later, reaches 0.
                    time = 90;
                    checkTimer.schedule(new TimerTask() {
                        public void run() {
                            // 计时回调在后台线程，界面更新切回主线程
                            runOnUiThread(() -> {
                                time--;
                                // At exactly 0 the timer stops and the reget label returns with
                                // the button enabled. Every other tick shows the remaining seconds
                                // and keeps the button disabled.
                                if (time == 0) {
                                    checkTimer.cancel();

                                    btnGetCode.setText(R.string.reget);
                                    btnGetCode.setEnabled(true);
                                } else {
                                    // Locale.ENGLISH fixes the formatting locale for the seconds,
                                    // whatever the device locale is.
                                    btnGetCode.setText(String.format(Locale.ENGLISH, getString(R.string.retry_later), time));
                                    btnGetCode.setEnabled(false);
                                }
                            });
                        }
                    }, 0, 1000);
                    break;
                case 122:
                case 126:
                case 130:
                case 134:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 121:
                case 129:
                    // Shows the text from the bundle; it is empty when "msg" is missing.
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                // These codes show the text first, then pass a message with what set to -1 to
                // superHandleMessage, and only then finish this screen.
                case 124:
                case 132:
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();

                    // 交给基类处理
                    Message exitMessage = new Message();
                    // The value -1 is the only field set on this message. No bundle or other data
                    // goes with it.
                    exitMessage.what = -1;
                    superHandleMessage(exitMessage);

                    // finish runs after the base class has handled the -1 message, and a toast
                    // already shown stays on screen after the activity closes.
                    finish();
                    break;
                case 125:
                case 133:
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 123:
                case 127:
                case 131:
                case 135:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds the views, wires the handlers, and sets the account hint from the config.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_bind);

        this.etAccount = this.findViewById(R.id.et_account);
        this.etCode = this.findViewById(R.id.et_code);
        this.etPassword = this.findViewById(R.id.et_password);
        this.etPasswordConfirm = this.findViewById(R.id.et_password_confirm);
        this.imgBack = this.findViewById(R.id.img_back);
        this.btnGetCode = this.findViewById(R.id.btn_get_code);
        this.btnConfirm = this.findViewById(R.id.btn_confirm);
        this.cbAgree = this.findViewById(R.id.cb_agree);
        this.tvAgreement = this.findViewById(R.id.tv_agreement);
        this.tvPrivacy = this.findViewById(R.id.tv_privacy);
        // 返回
        this.imgBack.setOnClickListener(v -> onBackPressed());
        // 服务协议
        this.tvAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.URL_SERVICE));
            startActivity(intent);
        });
        // 隐私协议
        this.tvPrivacy.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.URL_PRIVACY));
            startActivity(intent);
        });
        // Opens the mobile-only bind screen on top of this one. Its switch link finishes it and
        // returns here.
        this.findViewById(R.id.tv_switch).setOnClickListener(v -> startActivity(new Intent(activity, RegisterMobileBindActivity.class)));
        // 获取验证码
        this.btnGetCode.setOnClickListener(v -> {
            // Clears the previous error so only this check's result is shown.
            this.etAccount.setError(null);

            this.account = this.etAccount.getText().toString();

            boolean hintError = false;
            // Empty text fails first. Then text containing "@" passes as mail, and anything else
            // must be exactly 11 characters: "12345678901" passes and "12345" fails.
            if (TextUtils.isEmpty(this.account)) {
                this.etAccount.setError(getString(R.string.error_input_account));
                this.etAccount.requestFocus();
                hintError = true;
            } else if (!this.account.contains("@") && this.account.length() != 11) {
                this.etAccount.setError(getString(R.string.error_account_format));
                this.etAccount.requestFocus();
                hintError = true;
            }

            if (!hintError) {
                String type;
                // Chooses the verify type with the same "@" test that the validation used.
                if (this.account.contains("@")) {
                    type = CloudRest.REGISTER_VERIFY_TYPE_MAIL;
                } else {
                    type = CloudRest.REGISTER_VERIFY_TYPE_MOBILE;
                }
                application.cloudRest.registerCode(type, account, this.handler);
            }
        });
        // 确定
        this.btnConfirm.setOnClickListener(v -> {
            // Clears all four errors before the new checks run.
            this.etAccount.setError(null);
            this.etCode.setError(null);
            this.etPassword.setError(null);
            this.etPasswordConfirm.setError(null);

            this.account = etAccount.getText().toString();
            this.code = etCode.getText().toString();
            this.password = etPassword.getText().toString();

            // 输入校验
            boolean hintError = false;
            // Every field is checked even after an earlier one fails, so all errors appear
            // together. Focus ends on the lowest failing field because each requestFocus replaces
            // the previous one.
            if (TextUtils.isEmpty(this.account)) {
                this.etAccount.setError(getString(R.string.error_input_account));
                this.etAccount.requestFocus();
                hintError = true;
            } else if (!this.account.contains("@") && this.account.length() != 11) {
                this.etAccount.setError(getString(R.string.error_account_format));
                this.etAccount.requestFocus();
                hintError = true;
            }

            if (TextUtils.isEmpty(this.code)) {
                this.etCode.setError(getString(R.string.error_input_verify_code));
                this.etCode.requestFocus();
                hintError = true;
            }

            // Passwords shorter than four characters are rejected: "abc" fails, "abcd" passes.
            if (TextUtils.isEmpty(this.password)) {
                this.etPassword.setError(getString(R.string.error_input_password));
                this.etPassword.requestFocus();
                hintError = true;
            } else if (this.password.length() < 4) {
                this.etPassword.setError(getString(R.string.error_password_short));
                this.etPassword.requestFocus();
                hintError = true;
            }

            // An empty confirmation gets the input-password error. Otherwise it must equal the
            // password read above.
            if (TextUtils.isEmpty(this.etPasswordConfirm.getText().toString())) {
                this.etPasswordConfirm.setError(getString(R.string.error_input_password));
                this.etPasswordConfirm.requestFocus();
                hintError = true;
            } else if (!this.etPasswordConfirm.getText().toString().equals(this.password)) {
                this.etPasswordConfirm.setError(getString(R.string.error_password_confirm));
                this.etPasswordConfirm.requestFocus();
                hintError = true;
            }

            if (!hintError) {
                // The terms checkbox is checked only after every input passes. If it is unchecked,
                // a tip dialog appears and nothing is sent.
                if (this.cbAgree.isChecked()) {
                    // The dialog callback runs later. It reads the account, code and password
                    // fields at that moment, not copies taken at this click.
                    this.application.commonDialog.showWarningDialog(this, getString(R.string.wechat_bind_confirm), (dialog, which) -> {
                        // Only the positive button continues; any other button closes the dialog
                        // without sending anything.
                        if (which == Dialog.BUTTON_POSITIVE) {
                            String type;
                            // Works out the verify type inside the callback from the stored
                            // account, using the same "@" rule as the validation.
                            if (this.account.contains("@")) {
                                type = CloudRest.REGISTER_VERIFY_TYPE_MAIL;
                            } else {
                                type = CloudRest.REGISTER_VERIFY_TYPE_MOBILE;
                            }
                            application.cloudRest.bindRegister(type, this.account, this.code, this.password, this.application.wxOpenId, this.handler);
                        }
                    });
                } else {
                    this.application.commonDialog.showTipDialog(this, getString(R.string.register_terms_reminder));
                }
            }
        });

        // registerType 1 sets the mail hint and 2 sets the mobile hint. Any other value, or a
        // missing config, keeps the layout's hint.
        if (this.application.configEntity != null) {
            if (this.application.configEntity.registerType == 1) {
                this.etAccount.setHint(R.string.hint_input_mail);
            } else if (this.application.configEntity.registerType == 2) {
                this.etAccount.setHint(R.string.hint_input_mobile);
            }
        }
    }

    /**
     * Calls the base class first, then stops any countdown still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
    }
}
