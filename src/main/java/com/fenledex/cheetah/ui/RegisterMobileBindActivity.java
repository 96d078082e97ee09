/*
 * Registers a mobile-number account and binds it to application.wxOpenId. A get-code button and a
 * confirm button both require an 11-character number and use the mobile verify type. Confirm also
 * asks through a warning dialog, and only its positive button calls bindRegister with this
 * activity's handler. Result codes arrive on the main-looper handler, which shows toasts or, for
 * code 128, starts a 90-second resend countdown. Back and the login link both call onBackPressed.
 * The switch link finishes the screen, and it is hidden when registerType is 2.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledex.cheetah.rest.CloudRest;
import com.justsoso.faster.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 微信登录注册页面 -- 手机号注册
 */
@Deprecated
public class RegisterMobileBindActivity extends BaseActivity {
    /**
     * Set by the click handlers. The dialog callback reads them later, so they keep the values
     * from the most recent confirm click.
     */
    public String mobile;
    public String code;
    public String password;

    public EditText etMobile;
    public EditText etCode;
    public EditText etPassword;
    public EditText etPasswordConfirm;
    public ImageView imgBack;
    public TextView tvLogin;
    public TextView tvSwitch;
    public Button btnGetCode;
    public Button btnConfirm;
    /**
     * Only one countdown timer is kept. Each code request replaces it, and it is cancelled at zero
     * or on destroy.
     */
    public Timer checkTimer;
    /**
     * Seconds left before the get-code button is enabled again. It changes only on the main
     * thread.
     */
    public int time = 0;



    /**
     * The handler is bound to the main looper, so every case runs on the UI thread. The "msg"
     * string defaults to empty, and unlisted codes are ignored.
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
                // This is the only code that starts the resend countdown.
                case 128:
                    // A timer from an earlier code request stops, so only one counts down.
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    // Worked count: the first run happens at once and shows 89. After that it runs
                    // every second, and the ninetieth run reaches 0 about 89 seconds after the
                    // start.
                    time = 90;
                    checkTimer.schedule(new TimerTask() {
                        public void run() {
                            // 计时回调在后台线程，界面更新切回主线程
                            runOnUiThread(() -> {
                                time--;
                                // Only the exact value 0 stops the timer and restores the reget
                                // label. Other ticks show the remaining seconds and keep the
                                // button disabled.
                                if (time == 0) {
                                    checkTimer.cancel();

                                    btnGetCode.setText(R.string.reget);
                                    btnGetCode.setEnabled(true);
                                } else {
                                    // Locale.ENGLISH fixes the formatting locale used for the
                                    // seconds.
                                    btnGetCode.setText(String.format(Locale.ENGLISH, getString(R.string.retry_later), time));
                                    btnGetCode.setEnabled(false);
                                }
                            });
                        }
                    }, 0, 1000);
                    break;
                case 130:
                case 134:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 129:
                    // Shows the text from the bundle; it is empty if "msg" is missing.
                    Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 132:
                    // Shows the text only. This screen neither finishes nor navigates after it.
                    Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 133:
                    Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 131:
                case 135:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds the views, wires the handlers, and sets whether the switch link is visible from the
     * config.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_mobile_bind);

        this.etMobile = this.findViewById(R.id.et_mobile);
        this.etCode = this.findViewById(R.id.et_code);
        this.etPassword = this.findViewById(R.id.et_password);
        this.etPasswordConfirm = this.findViewById(R.id.et_password_confirm);
        this.imgBack = this.findViewById(R.id.img_back);
        // The login link does the same as the back button: both call onBackPressed.
        this.tvLogin = this.findViewById(R.id.tv_login);
        // The switch link finishes this screen. When it was opened from the account bind screen's
        // switch link, finishing returns there.
        this.tvSwitch = this.findViewById(R.id.tv_switch);
        this.btnGetCode = this.findViewById(R.id.btn_get_code);
        this.btnConfirm = this.findViewById(R.id.btn_confirm);
        // 返回
        this.imgBack.setOnClickListener(v -> onBackPressed());
        // 登录
        this.tvLogin.setOnClickListener(v -> onBackPressed());
        // 切换邮箱注册
        this.tvSwitch.setOnClickListener(v -> finish());
        // 获取验证码
        this.btnGetCode.setOnClickListener(v -> {
            // Clears the previous error so only this check's result is shown.
            this.etMobile.setError(null);

            this.mobile = this.etMobile.getText().toString();

            boolean hintError = false;
            // An empty number fails first. Otherwise it must be exactly 11 characters:
            // "12345678901" passes and "12345" fails.
            if (TextUtils.isEmpty(this.mobile)) {
                this.etMobile.setError(getString(R.string.error_hint_mobile));
                this.etMobile.requestFocus();
                hintError = true;
            } else if (this.mobile.length() != 11) {
                this.etMobile.setError(getString(R.string.error_mobile_format));
                this.etMobile.requestFocus();
                hintError = true;
            }

            if (!hintError) {
                application.cloudRest.registerCode(CloudRest.REGISTER_VERIFY_TYPE_MOBILE, mobile, handler);
            }
        });
        // 确定
        this.btnConfirm.setOnClickListener(v -> {
            // Clears all four errors before the new checks run.
            this.etMobile.setError(null);
            this.etCode.setError(null);
            this.etPassword.setError(null);
            this.etPasswordConfirm.setError(null);

            this.mobile = this.etMobile.getText().toString();
            this.code = this.etCode.getText().toString();
            this.password = this.etPassword.getText().toString();

            // 输入校验
            boolean hintError = false;
            // Every field is checked even after an earlier one fails, so all errors show together.
            // Focus ends on the lowest failing field.
            if (TextUtils.isEmpty(this.mobile)) {
                this.etMobile.setError(getString(R.string.error_hint_mobile));
                this.etMobile.requestFocus();
                hintError = true;
            } else if (this.mobile.length() != 11) {
                this.etMobile.setError(getString(R.string.error_mobile_format));
                this.etMobile.requestFocus();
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
            // password field read above.
            if (TextUtils.isEmpty(this.etPasswordConfirm.getText().toString())) {
                this.etPasswordConfirm.setError(getString(R.string.error_input_password));
                this.etPasswordConfirm.requestFocus();
                hintError = true;
            } else if (!this.etPasswordConfirm.getText().toString().equals(password)) {
                this.etPasswordConfirm.setError(getString(R.string.error_password_confirm));
                this.etPasswordConfirm.requestFocus();
                hintError = true;
            }

            // There is no terms checkbox here; passing validation leads straight to the
            // confirmation dialog.
            if (!hintError) {
                // The callback runs later. It reads mobile, code and password from the fields at
                // that moment, not copies taken at this click.
                this.application.commonDialog.showWarningDialog(this, getString(R.string.wechat_bind_confirm), (dialog, which) -> {
                    // Only the positive button sends bindRegister; any other button sends nothing.
                    if (which == Dialog.BUTTON_POSITIVE) {
                        application.cloudRest.bindRegister(CloudRest.REGISTER_VERIFY_TYPE_MOBILE, this.mobile, this.code, this.password, this.application.wxOpenId, this.handler);
                    }
                });
            }
        });

        // registerType 2 hides the switch link and any other value shows it. A null config leaves
        // the layout's visibility unchanged.
        if (this.application.configEntity != null) {
            if (this.application.configEntity.registerType == 2) {
                this.tvSwitch.setVisibility(View.GONE);
            } else {
                this.tvSwitch.setVisibility(View.VISIBLE);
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
