/*
 * Second step of mail password recovery. The confirm button checks that code and new password are
 * filled in, stores them in public fields, shows a loading dialog, and starts
 * RetrievePasswordSubmitRunnable on the shared executor with this activity. The handler turns each
 * result code into a toast and closes the screen on success.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
 * Second step of password recovery by mail: submits the verification code and the new password
 * (RetrievePasswordSubmitRunnable).
 */
public class RetrievePasswordActivity extends BaseActivity {

    /**
     * Filled from the inputs on each confirm click, just before the submit runnable is started.
     */
    public String code;
    public String newPassword;
    public EditText etCode;
    public EditText etPassword;

    /**
     * 46 password reset (shows msg and closes); 47 shows the server's msg; 45 bad data format; 44
     * no response, or no verification code requested.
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
                case 46:
                    Toast.makeText(activity, msg.getData().getString("msg", ""), Toast.LENGTH_SHORT).show();
                    // Closes this screen only after a successful reset; every other code leaves
                    // the form open for another try.
                    finish();
                    break;
                case 47:
                    Toast.makeText(activity, msg.getData().getString("msg", ""), Toast.LENGTH_SHORT).show();
                    break;
                case 45:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 44:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            code = etCode.getText().toString();
            newPassword = etPassword.getText().toString();
            // Either field being empty stops the request. Nothing is trimmed, so a lone space
            // counts as input.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(newPassword)) {
                Toast.makeText(activity, getString(R.string.login_input_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is handed to the runnable; nothing in this class closes it.
            Dialog loadingDialog = Utils.getLoadingDialog(activity);
            loadingDialog.show();
            application.executorService.execute(new RetrievePasswordSubmitRunnable(this, loadingDialog));
        });
    }
}
