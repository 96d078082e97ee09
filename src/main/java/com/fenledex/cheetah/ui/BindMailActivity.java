/*
 * Binds an email address to the signed-in account in two steps: request a code, then confirm it.
 * Each button first checks the input locally, then posts JSON to the current server domain. The
 * reply becomes a message code that the main-looper handler turns into a toast, a countdown, or
 * the screen closing. A successful code request locks the code button for 90 seconds with a
 * one-second Timer. A successful bind also stores the address on the application's user entity.
 * The timer field is shared by the handler and onDestroy, so only one countdown runs and it ends
 * with the screen.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.justsoso.faster.R;

import java.util.Timer;
import java.util.TimerTask;

public class BindMailActivity extends BaseActivity {

    public EditText etMail;
    public EditText etCode;
    public ImageView imgBack;
    public Button btnGetCode;
    public Button btnConfirm;
    /**
     * Seconds left before another code may be requested. It is set to 90 and counted down on the
     * UI thread.
     */
    public int time = 0;
    public String mail;
    public String code;
    public Timer checkTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mail);

        etMail = findViewById(R.id.et_mail);
        etCode = findViewById(R.id.et_code);
        imgBack = findViewById(R.id.img_back);
        btnGetCode = findViewById(R.id.btn_get_code);
        btnConfirm = findViewById(R.id.btn_confirm);

        imgBack.setOnClickListener((v) -> {
            finish();
        });

        btnGetCode.setOnClickListener((v) -> {

            // The address is read again on every click. Confirm reads it once more, so the bind
            // uses whatever is in the field at confirm time.
            mail = etMail.getText().toString();
            if (!Utils.isMail(mail)) {
                btnConfirm.requestFocus();
                Toast.makeText(activity, getString(R.string.error_mail_format), Toast.LENGTH_SHORT).show();
                return;
            }

            // Besides the address, the request sends tag "bind".
            new HttpClient(activity, Constant.PROTOCOL + application.currentServerDomain + Constant.GET_MAIL_VERIFY_CODE,
                    Constant.POST_METHOD, Constant.APPLICATION_JSON, Constant.CHARSET_UTF_8, application.currentServerDomain)
                    .buildRequestData("mail", mail)
                    .buildRequestData("tag", "bind")
                    .onSuccess((result) -> {
                        // A reply counts as success only when "status" is present, non-null and
                        // equal to 1. Any other status gives 121 with the server's msg, and a
                        // missing status gives 122.
                        if (result.has("status") && !result.isNull("status")) {
                            if (result.getInt("status") == 1) {
                                // The outcome is handed to the main-looper handler, which does all
                                // the view work.
                                handler.obtainMessage(120).sendToTarget();
                            } else {
                                Message msg = handler.obtainMessage(121);
                                Bundle data = msg.getData();
                                data.putString("msg", result.getString("msg"));
                                msg.sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(122).sendToTarget();
                        }
                    }).onFail((errno) -> {
                        // Code 123 means the request failed, 3 means a server-domain problem and 1
                        // means no network. The mobile screen uses 3 and 1 the same way.
                        handler.obtainMessage(123).sendToTarget();
                    }).onServerException((serverDomain) -> {
                        handler.obtainMessage(3).sendToTarget();
                    }).onNetworkException(() -> {
                        handler.obtainMessage(1).sendToTarget();
                    }).request();

        });

        btnConfirm.setOnClickListener((v) -> {
            mail = etMail.getText().toString();
            if (!Utils.isMail(mail)) {
                btnConfirm.requestFocus();
                Toast.makeText(activity, getString(R.string.error_mail_format), Toast.LENGTH_SHORT).show();
                return;
            }

            code = etCode.getText().toString();
            // The code must be numeric and exactly 6 characters long. For example, "12345" and
            // "12a456" are rejected here before any request is made.
            if (!Utils.isNumeric(code) || !(code.length() == 6)) {
                btnConfirm.requestFocus();
                Toast.makeText(activity, getString(R.string.error_mail_verify_code_format), Toast.LENGTH_SHORT).show();
                return;
            }

            // The session token and login user id tell the server which account receives the
            // address.
            new HttpClient(activity, Constant.PROTOCOL + application.currentServerDomain + Constant.BIND_MAIL_BY_VERIFY_CODE,
                    Constant.POST_METHOD, Constant.APPLICATION_JSON, "utf-8", application.currentServerDomain)
                    .buildRequestData("mail", mail)
                    .buildRequestData("code", code)
                    .buildRequestData("token", application.token)
                    .buildRequestData("userId", application.loginUserId)
                    .onSuccess((result) -> {
                        if (result.has("status") && !result.isNull("status")) {
                            if (result.getInt("status") == 1) {
                                // The user entity is updated before the message is posted, so the
                                // new address is already in place when the screen closes.
                                application.userEntity.email = mail;
                                Message msg = handler.obtainMessage(124);
                                Bundle data = msg.getData();
                                data.putString("msg", result.getString("msg"));
                                msg.sendToTarget();
                            } else {
                                Message msg = handler.obtainMessage(125);
                                Bundle data = msg.getData();
                                data.putString("msg", result.getString("msg"));
                                msg.sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(126).sendToTarget();
                        }
                    }).onFail((errno) -> {
                handler.obtainMessage(127).sendToTarget();
            }).onServerException((serverDomain) -> {
                handler.obtainMessage(3).sendToTarget();
            }).onNetworkException(() -> {
                handler.obtainMessage(1).sendToTarget();
            }).request();
        });
    }

    /**
     * Message codes: 1 and 3 are network and server-domain errors, 120–123 answer the code
     * request, and 124–127 answer the bind.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 3: {
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 120: {
                    // The button stays unclickable until the countdown reaches zero.
                    btnGetCode.setClickable(false);
                    // A timer from an earlier code request stops, so only one counts down.
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    time = 90; //90秒内不能重发验证码
                    // With delay 0 and period 1000, the first tick shows "90秒后重发" and leaves time
                    // at 89. The ticks from 0 to 89 seconds show 90 down to 1, and the tick at 90
                    // seconds restores the label and the click.
                    checkTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer ticks run on the Timer's own thread. runOnUiThread moves both
                            // the check and the decrement of time onto the UI thread, where the
                            // views are changed.
                            runOnUiThread(() -> {
                                if (time > 0) {
                                    btnGetCode.setText(time + "秒后重发");
                                    --time;
                                } else {
                                    btnGetCode.setText("获取验证码");
                                    btnGetCode.setClickable(true);
                                    // Cancelling from inside the task stops any further ticks.
                                    checkTimer.cancel();
                                }
                            });
                        }
                    }, 0, 1000);
                    break;
                }
                case 121: {
                    Toast.makeText(activity, msg.getData().getString("msg", ""), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 122: {
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 123: {
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 124: {
                    Toast.makeText(activity, msg.getData().getString("msg", ""), Toast.LENGTH_SHORT).show();
                    // Only a successful bind closes the screen; an error leaves the inputs in
                    // place for another try.
                    finish();
                    break;
                }
                case 125: {
                    Toast.makeText(activity, msg.getData().getString("msg", ""), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 126: {
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 127: {
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
    }
}
