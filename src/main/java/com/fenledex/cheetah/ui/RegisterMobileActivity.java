/*
 * Registers an account with a mobile number only. The get-code button and the confirm button each
 * check that the number is exactly 11 characters, then call application.cloudRest with the mobile
 * verify type and this activity's handler. Result codes arrive on the main-looper handler. It
 * shows toasts or, for code 160, starts a 90-second resend countdown on checkTimer. There is no
 * terms checkbox, so confirm sends register as soon as the inputs pass. The switch link closes
 * this screen, and it is hidden when registerType is 2.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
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
 * 手机号注册
 */
@Deprecated
public class RegisterMobileActivity extends BaseActivity {
    /**
     * Set by the click handlers from the form. The get-code click sets only mobile.
     */
    public String mobile;
    public String code;
    public String password;

    public EditText etMobile;
    public EditText etCode;
    public EditText etPassword;
    public EditText etPasswordConfirm;
    public ImageView imgBack;
    public TextView tvSwitch;
    public Button btnGetCode;
    public Button btnConfirm;
    /**
     * Only one countdown timer is kept. A new code request replaces it, and it is cancelled at
     * zero or on destroy.
     */
    public Timer checkTimer;
    /**
     * Seconds left before another code can be requested. It changes only on the main thread.
     */
    public int time = 0;



    /**
     * The handler is bound to the main looper, so handleMessage may update views directly. The
     * "msg" string defaults to empty, and unlisted codes are ignored.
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
                case 160:
                    // A timer from an earlier code request stops, so only one counts down.
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    // Worked count: the first run happens at once and shows 89. After that it runs
                    // every 1000 ms until the ninetieth run reaches 0, about 89 seconds later.
                    time = 90;
                    checkTimer.schedule(new TimerTask() {
                        public void run() {
                            // 计时回调在后台线程，界面更新切回主线程
                            runOnUiThread(() -> {
                                time--;
                                // Only the exact value 0 stops the timer and re-enables the button
                                // with the reget label.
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
                case 162:
                case 166:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 161:
                    // Shows the text from the bundle; it is empty if "msg" is missing.
                    Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                // Shows the text only; no screen change follows.
                case 164:
                    Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 165:
                    Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                    break;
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
     * Binds the views, wires the handlers, and sets whether the switch link is visible from the
     * config.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_mobile);

        this.etMobile = this.findViewById(R.id.et_mobile);
        this.etCode = this.findViewById(R.id.et_code);
        this.etPassword = this.findViewById(R.id.et_password);
        this.etPasswordConfirm = this.findViewById(R.id.et_password_confirm);
        this.imgBack = this.findViewById(R.id.img_back);
        // The switch link finishes this screen. When it was opened from the account screen's
        // switch link, finishing returns there.
        this.tvSwitch = this.findViewById(R.id.tv_switch);
        this.btnGetCode = this.findViewById(R.id.btn_get_code);
        this.btnConfirm = this.findViewById(R.id.btn_confirm);
        // 返回
        this.imgBack.setOnClickListener(v -> onBackPressed());
        // 切换邮箱注册
        this.tvSwitch.setOnClickListener(v -> finish());
        // 获取验证码
        this.btnGetCode.setOnClickListener(v -> {
            // Clears the previous error so only this check's result is shown.
            this.etMobile.setError(null);

            this.mobile = this.etMobile.getText().toString();

            boolean hintError = false;
            // An empty number fails first. Otherwise it must be exactly 11 characters:
            // "12345678901" passes and "12345" fails. Only the length is checked.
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
                // The verify type is always mobile here, with no "@" test.
                application.cloudRest.registerCode(CloudRest.REGISTER_VERIFY_TYPE_MOBILE, this.mobile, handler);
            }
        });
        // 确定
        this.btnConfirm.setOnClickListener(v -> {
            // Clears all four errors before the new checks run.
            this.etMobile.setError(null);
            this.etCode.setError(null);
            this.etPassword.setError(null);
            this.etPasswordConfirm.setError(null);

            this.mobile = etMobile.getText().toString();
            this.code = etCode.getText().toString();
            this.password = etPassword.getText().toString();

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

            // Four characters is the minimum: "abc" fails, "abcd" passes.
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

            // Sends register as soon as the inputs pass, with no agreement check and no
            // confirmation dialog.
            if (!hintError) {
                application.cloudRest.register(CloudRest.REGISTER_VERIFY_TYPE_MOBILE, this.mobile, this.code, this.password, this.handler);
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
