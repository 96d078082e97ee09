/*
 * Resets a password by mobile number in two steps: request a verification code, then send the code
 * with a new password. Each button validates its fields on the UI thread, shows a loading dialog
 * and posts a POST request to the application's executor. The worker maps response_code to a
 * message code, and the main-looper handler shows a toast, starts the resend countdown or closes
 * the screen. The click handlers write the mobile, code and password fields, and the worker
 * lambdas read them. The countdown state in checkTimer and time is only changed on the UI thread,
 * through the handler and runOnUiThread.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.utils.Constant;
import com.fenledex.cheetah.utils.HttpUtils;
import com.fenledex.cheetah.utils.StringUtils;
import com.justsoso.faster.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MobileFindPasswordActivity extends BaseActivity {

    public EditText etMobile, etCode, etPassword, etPasswordConfirm;
    public ImageView imgBack;
    public TextView tvSwitch;
    public Button btnGetCode, btnConfirm;

    /**
     * Drives the resend countdown. A new one replaces it on each successful code request, and it
     * is cancelled when it reaches zero or when the screen is destroyed.
     */
    public Timer checkTimer;
    /**
     * Seconds left before a code can be requested again; it stays 0 until the first countdown.
     */
    public int time = 0;

    /**
     * Set by the click handlers just before their requests and read by the worker threads those
     * requests start.
     */
    public String mobile, code, password;

    /**
     * Codes 136 to 139 answer the code request, 140 to 143 answer the reset, and the two share
     * codes 1 and 3. This handler has no superHandleMessage call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            String val = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 137: // code request refused by server
                    Toast.makeText(activity, val, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 138:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 139:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 136: // code sent, start the resend countdown
                    // Each successful code request creates a new Timer. The old one is cancelled
                    // first, so only one counts down.
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    time = 90;
                    // The first tick runs at once (delay 0) and then every 1000 ms. Each tick only
                    // posts work to the UI thread, so time is never changed off that thread.
                    checkTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                // Trace: the first tick turns 90 into 89 and shows "(89)". After
                                // the 90th tick time is 0, the button is enabled again with the
                                // resend label, and the timer stops.
                                time--;
                                if (time == 0) {
                                    btnGetCode.setEnabled(true);
                                    btnGetCode.setText(R.string.btn_resend);
                                    btnGetCode.setTextColor(getColor(R.color.app_color_text));
                                    checkTimer.cancel();
                                    time = 90;
                                } else {
                                    btnGetCode.setText("(" + time + ")");
                                    btnGetCode.setTextColor(getColor(R.color.gray_color));
                                    // Disabled on every non-zero tick so a second code can't be
                                    // requested during the countdown.
                                    btnGetCode.setEnabled(false);
                                }
                            });
                        }
                    }, 0, 1000);
                    break;
                case 141: // reset refused by server
                    Toast.makeText(activity, val, Toast.LENGTH_SHORT).show();
                    break;
                case 142:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 143:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 140: // password reset done
                    Toast.makeText(activity, val, Toast.LENGTH_SHORT).show();
                    // Closing the screen also ends any running countdown, because onDestroy
                    // cancels the timer.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_find_password);

        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        imgBack = findViewById(R.id.img_back);
        tvSwitch = findViewById(R.id.tv_switch);
        btnGetCode = findViewById(R.id.btn_get_code);
        btnConfirm = findViewById(R.id.btn_confirm);

        imgBack.setOnClickListener(v -> this.finish());
        // Switches to FindPasswordActivity and closes this screen, so going back doesn't return
        // here.
        tvSwitch.setOnClickListener(v -> {
            Intent intent = new Intent(activity, FindPasswordActivity.class);
            startActivity(intent);
            finish();
        });

        btnGetCode.setOnClickListener(v -> {
            mobile = etMobile.getText().toString();
            // Emptiness is checked before format, so each failure gets its own toast.
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(activity, getString(R.string.mobile_is_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.isMobile(mobile)){
                Toast.makeText(activity, getString(R.string.mobile_is_not_invalid), Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog loadingDialog = Utils.getLoadingDialog(activity);
            loadingDialog.show();
            application.executorService.execute(() -> {
                Bundle bundle = new Bundle();
                Message msg = handler.obtainMessage();

                Map<String, Object> param = new HashMap<>();
                param.put("mobile", mobile);
                // Only the mobile number is posted in this step.
                String result = HttpUtils.createPostRequest(application.apiUrl, Constant.ACTION_BYMOBILE_FINDPASSWORD_CODE, application.deviceID, param);
                if (null != result) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // A missing response_code reads as 0 and ends in the format-error code
                        // 138.
                        int response_code = jsonObject.getIntValue("response_code");
                        if (1 == response_code) {
                            msg.what = 136;
                            bundle.putString("msg", jsonObject.getString("data"));
                        } else if (2 == response_code) {
                            msg.what = 139;
                        } else if (9 == response_code) {
                            msg.what = 137;
                            bundle.putString("msg", jsonObject.getString("msg"));
                        } else {
                            msg.what = 138;
                        }
                    } catch (JSONException e) {
                        // Malformed JSON gives the same format-error code as an unknown
                        // response_code.
                        msg.what = 138;
                    }
                } else {
                    // A null result is reported as no network.
                    msg.what = 1;
                }

                msg.setData(bundle);
                handler.sendMessage(msg);
                runOnUiThread(loadingDialog::dismiss);
            });
        });

        btnConfirm.setOnClickListener(v -> {
            mobile = etMobile.getText().toString();
            code = etCode.getText().toString();
            password = etPassword.getText().toString();
            String passwordConfirm = etPasswordConfirm.getText().toString();
            // Checks run in order and stop at the first failure, so the user sees one toast at a
            // time: empty mobile, mobile format, code, password, confirmation, match, then
            // strength.
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(activity, getString(R.string.mobile_is_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.isMobile(mobile)){
                Toast.makeText(activity, getString(R.string.mobile_is_not_invalid), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(activity, getString(R.string.code_is_empty), Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                Toast.makeText(activity, getString(R.string.password_is_empty), Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(passwordConfirm)) {
                Toast.makeText(activity, getString(R.string.password_confirm_is_empty), Toast.LENGTH_SHORT).show();
                return;
            }

            if (StringUtils.isEmpty(passwordConfirm)) {
                Toast.makeText(activity, getString(R.string.password_confirm_is_empty), Toast.LENGTH_SHORT).show();
                return;
            }

            // Compared only after both fields are known to be non-empty.
            if (!password.equals(passwordConfirm)) {
                Toast.makeText(activity, getString(R.string.password_inconsistencyt), Toast.LENGTH_SHORT).show();
                return;
            }

            // Any level above 2 is refused with the password hint before a request is made.
            int pwdLevel = StringUtils.getPasswordLevel(password);
            if (pwdLevel > 2) {
                Toast.makeText(activity, getString(R.string.hint_pwd), Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog loadingDialog = Utils.getLoadingDialog(activity);
            loadingDialog.show();
            application.executorService.execute(() -> {
                Bundle bundle = new Bundle();
                Message msg = handler.obtainMessage();

                Map<String, Object> param = new HashMap<>();
                param.put("mobile", mobile);
                param.put("code", code);
                param.put("password", password);

                String result = HttpUtils.createPostRequest(application.apiUrl, Constant.ACTION_BYMOBILE_FINDPASSWORD_CONFIRM, application.deviceID, param);
                if (null != result) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        int response_code = jsonObject.getIntValue("response_code");
                        if (1 == response_code) {
                            msg.what = 140;
                            // The server's "data" text becomes the toast shown just before the
                            // screen closes.
                            bundle.putString("msg", jsonObject.getString("data"));
                        } else if (2 == response_code) {
                            msg.what = 143;
                        } else if (9 == response_code) {
                            msg.what = 141;
                            bundle.putString("msg", jsonObject.getString("msg"));
                        } else {
                            msg.what = 142;
                        }
                    } catch (JSONException e) {
                        msg.what = 142;
                    }
                } else {
                    msg.what = 1;
                }

                msg.setData(bundle);
                handler.sendMessage(msg);
                runOnUiThread(loadingDialog::dismiss);
            });
        });

        // With no config loaded, the switch link keeps its layout visibility. registerType 2 hides
        // it, and every other value shows it.
        if (null != application.configEntity) {
            if (application.configEntity.registerType == 2) {
                tvSwitch.setVisibility(View.GONE);
            } else {
                tvSwitch.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
    }
}
