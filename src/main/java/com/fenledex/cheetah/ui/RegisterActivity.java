/*
 * Runs account registration where one field takes either an email address or an 11-character
 * mobile number. A get-code button requests a verification code and a confirm button submits the
 * account. Both click handlers check the input locally, choose the mail or mobile verify type by
 * whether the text contains "@", and pass the call to application.cloudRest with this activity's
 * handler. Results come back as Message codes on that main-looper handler. It shows toasts, starts
 * the 90-second resend countdown on checkTimer, or restarts MainActivity. checkTimer, time and
 * btnGetCode are shared by the handler and the timer task, and onDestroy cancels the timer.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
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

import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.rest.CloudRest;
import com.justsoso.faster.BuildConfig;
import com.justsoso.faster.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {
    /**
     * Hold the last values read from the form. The confirm click sets all three; the get-code
     * click sets only account.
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
     * Only one countdown timer is kept. Each new code request replaces it, and it is cancelled
     * when the count reaches zero or the screen is destroyed.
     */
    public Timer checkTimer;
    /**
     * Seconds left before another code can be requested. Only the handler and the runOnUiThread
     * block change it, so it is read and written on the main thread alone.
     */
    public int time = 0;



    /**
     * The handler is bound to the main looper, so handleMessage runs on the UI thread and can
     * change views and the time counter directly. The "msg" string defaults to empty when the
     * bundle lacks it, and the default branch ignores any code not listed.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            String msgStr = msg.getData().getString("msg", "");

            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                // These two codes start the countdown that keeps btnGetCode disabled.
                case 152:
                case 160:
                    // A timer from an earlier code request stops, so only one counts down.
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    // Worked count: the task first runs at once and lowers 90 to 89, then runs
                    // every 1000 ms. The ninetieth run, about 89 seconds after the start, reaches
                    // 0 and re-enables the button.
                    time = 90;
                    checkTimer.schedule(new TimerTask() {
                        public void run() {
                            // 计时回调在后台线程，界面更新切回主线程
                            runOnUiThread(() -> {
                                time--;
                                // Only the exact value 0 stops the timer and restores the reget
                                // label. Every other tick writes the remaining seconds into the
                                // retry text and keeps the button disabled.
                                if (time == 0) {
                                    checkTimer.cancel();

                                    btnGetCode.setText(R.string.reget);
                                    btnGetCode.setEnabled(true);
                                } else {
                                    // Locale.ENGLISH fixes the formatting locale, so the seconds
                                    // do not follow the device's number style.
                                    btnGetCode.setText(String.format(Locale.ENGLISH, getString(R.string.retry_later), time));
                                    btnGetCode.setEnabled(false);
                                }
                            });
                        }
                    }, 0, 1000);
                    break;
                case 154:
                case 158:
                case 162:
                case 166:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 153:
                case 161:
                    // Shows the text from the bundle; if "msg" is absent, the toast is empty.
                    Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                // These codes show the text and then open MainActivity with the relogin action.
                // NEW_TASK together with CLEAR_TASK drops the current task, this screen included,
                // so Back cannot return to the form.
                case 156:
                case 164:
                    Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setAction("com.flybird.alcedo.action.relogin");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    break;
                case 157:
                case 165:
                    Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 155:
                case 159:
                case 163:
                case 167:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds the views, wires the click handlers, and then sets the account hint from the loaded
     * config.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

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
        // Opens the mobile-only registration screen on top of this one. That screen's switch link
        // finishes it and so returns here.
        this.findViewById(R.id.tv_switch).setOnClickListener(v -> startActivity(new Intent(activity, RegisterMobileActivity.class)));
        // 获取验证码
        this.btnGetCode.setOnClickListener(v -> {
            // Clears the previous error so that only the result of this check is shown.
            etAccount.setError(null);

            account = etAccount.getText().toString();

            boolean hintError = false;
            // Empty text fails first. After that, any text with "@" passes as mail, and anything
            // else must be exactly 11 characters: "a@b" and "12345678901" pass, "12345" fails.
            // Only the length is checked, not whether the characters are digits.
            if (TextUtils.isEmpty(account)) {
                etAccount.setError(getString(R.string.error_input_account));
                etAccount.requestFocus();
                hintError = true;
            } else if (!account.contains("@") && account.length() != 11) {
                etAccount.setError(getString(R.string.error_account_format));
                etAccount.requestFocus();
                hintError = true;
            }

            if (!hintError) {
                String type;
                // Uses the same "@" test as the validation, so text accepted as mail is also sent
                // as the mail type.
                if (account.contains("@")) {
                    type = CloudRest.REGISTER_VERIFY_TYPE_MAIL;
                } else {
                    type = CloudRest.REGISTER_VERIFY_TYPE_MOBILE;
                }
                application.cloudRest.registerCode(type, account, this.handler);
            }
        });
        // 确定
        this.btnConfirm.setOnClickListener(v -> {
            // Clears every field's error before the checks set new ones.
            etAccount.setError(null);
            etCode.setError(null);
            etPassword.setError(null);
            etPasswordConfirm.setError(null);

            account = etAccount.getText().toString();
            code = etCode.getText().toString();
            password = etPassword.getText().toString();

            // 输入校验
            boolean hintError = false;
            // Each field is checked separately instead of stopping at the first failure, so every
            // bad field shows its error at once. Each requestFocus replaces the last one, so focus
            // ends on the lowest failing field.
            if (TextUtils.isEmpty(account)) {
                etAccount.setError(getString(R.string.error_input_account));
                etAccount.requestFocus();
                hintError = true;
            } else if (!account.contains("@") && account.length() != 11) {
                etAccount.setError(getString(R.string.error_account_format));
                etAccount.requestFocus();
                hintError = true;
            }

            if (TextUtils.isEmpty(code)) {
                etCode.setError(getString(R.string.error_input_verify_code));
                etCode.requestFocus();
                hintError = true;
            }

            // Four characters is the minimum: "abc" is rejected and "abcd" passes.
            if (TextUtils.isEmpty(password)) {
                etPassword.setError(getString(R.string.error_input_password));
                etPassword.requestFocus();
                hintError = true;
            } else if (password.length() < 4) {
                etPassword.setError(getString(R.string.error_password_short));
                etPassword.requestFocus();
                hintError = true;
            }

            // Compares against the password read just above. An empty confirmation gets the
            // input-password error instead of the mismatch error.
            if (TextUtils.isEmpty(etPasswordConfirm.getText().toString())) {
                etPasswordConfirm.setError(getString(R.string.error_input_password));
                etPasswordConfirm.requestFocus();
                hintError = true;
            } else if (!etPasswordConfirm.getText().toString().equals(this.password)) {
                etPasswordConfirm.setError(getString(R.string.error_password_confirm));
                etPasswordConfirm.requestFocus();
                hintError = true;
            }

            if (!hintError) {
                // The terms checkbox is checked only after all inputs pass. If it is unchecked, a
                // tip dialog appears and nothing is sent.
                if (this.cbAgree.isChecked()) {
                    String type;
                    if (account.contains("@")) {
                        type = CloudRest.REGISTER_VERIFY_TYPE_MAIL;
                    } else {
                        type = CloudRest.REGISTER_VERIFY_TYPE_MOBILE;
                    }
                    application.cloudRest.register(type, account, code, password, this.handler);
                } else {
                    this.application.commonDialog.showTipDialog(this, getString(R.string.register_terms_reminder));
                }
            }
        });

        // registerType 1 sets the mail hint and 2 sets the mobile hint. Any other value, or a null
        // config, keeps the layout's hint. Validation accepts both forms either way.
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
