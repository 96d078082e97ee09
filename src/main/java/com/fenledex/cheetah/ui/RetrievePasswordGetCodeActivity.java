/*
 * First step of mail password recovery. The button reads the mail address into account, shows a
 * loading dialog, and runs RetrievePasswordGetCodeRunnable on the shared executor with this
 * activity. The result arrives as a Message on handler: code 42 moves on to
 * RetrievePasswordActivity, and the other codes become toasts.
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

import com.fenledex.cheetah.Utils;
import com.justsoso.faster.R;

/**
 * First step of password recovery by mail: sends a verification code to the mail address
 * (RetrievePasswordGetCodeRunnable), and on success opens RetrievePasswordActivity.
 */
public class RetrievePasswordGetCodeActivity extends BaseActivity {

    /**
     * The mail address, set on each click before the runnable starts.
     */
    public String account;
    public EditText etMail;

    /**
     * 42 verification code sent; 43 shows the server's msg; 41 bad data format; 40 no response; 1/3
     * network or server address unavailable.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes that BaseActivity's superHandleMessage handles stop here.
            if (superHandleMessage(msg)) {
                return;
            }
            switch (msg.what) {
                case 42:
                    startActivity(new Intent(activity, RetrievePasswordActivity.class));
                    // Finishing means that going back from the next step skips this form.
                    finish();
                    break;
                case 43:
                    Toast.makeText(activity, msg.getData().getString("msg", ""), Toast.LENGTH_SHORT).show();
                    break;
                case 41:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 40:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                // Codes 1 and 3 carry the same network and server address errors that
                // LoginActivity shows.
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
        setContentView(R.layout.activity_retrieve_password_get_code);
        etMail = findViewById(R.id.et_mail);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_get_code).setOnClickListener(v -> {
            account = etMail.getText().toString();
            // Only an empty address is rejected; its format is not checked here.
            if (TextUtils.isEmpty(account)) {
                Toast.makeText(activity, getString(R.string.login_input_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog loadingDialog = Utils.getLoadingDialog(activity);
            loadingDialog.show();
            // Runs off the main thread, and the answer comes back through handler.
            application.executorService.execute(new RetrievePasswordGetCodeRunnable(this, loadingDialog));
        });
    }
}
