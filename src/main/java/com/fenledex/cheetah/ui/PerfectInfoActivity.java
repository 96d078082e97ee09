/*
 * Lets the user enter an email and a password twice, checks on the main thread that the two
 * passwords match, then runs PerfectInfoPasswordRunnable on application.executorService behind a
 * loading dialog. handler maps each what code to a toast, and for 16 it also closes the screen.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fenledex.cheetah.Utils;
import com.justsoso.faster.R;

/**
 * Sets an email and password for the account through PerfectInfoPasswordRunnable.
 */
@Deprecated
public class PerfectInfoActivity extends BaseActivity {

    public ImageView imgBack;
    /**
     * etPasswordConfirm is only compared with etPassword and is never stored.
     */
    public EditText etMail, etPassword, etPasswordConfirm;
    public Button btnPerfectInfo;

    /**
     * Public fields filled on each submit just before the runnable is queued with this activity,
     * so they hold the latest submitted values while it runs.
     */
    public String mail, password;

    /**
     * Bound to the main looper. 16 is success and also closes the screen, 17 carries the server
     * message, 18 means a malformed reply, and 19 means no reply.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // getData creates an empty Bundle when none was set, so codes sent without text read
            // the empty string.
            Bundle bundle = msg.getData();
            String msgString = bundle.getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 18:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 19:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 16:
                    Toast.makeText(activity, msgString, Toast.LENGTH_SHORT).show();
                    // Only code 16 ends the screen; every error code leaves the form filled in for
                    // another try.
                    finish();
                    break;
                case 17:
                    Toast.makeText(activity, msgString, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);

        imgBack = findViewById(R.id.img_back);
        etMail = findViewById(R.id.et_mail);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        btnPerfectInfo = findViewById(R.id.btn_perfect_info);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PerfectInfoActivity.this.finish();
            }
        });

        btnPerfectInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison is exact and case-sensitive. Two empty fields match and pass, and
                // the email is not checked here.
                if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                    Toast.makeText(activity, getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show();
                    return;
                }

                mail = etMail.getText().toString();
                password = etPassword.getText().toString();

                // The dialog stays up until the background task ends; PerfectInfoPasswordRunnable
                // dismisses it on every path.
                Dialog dialog = Utils.getLoadingDialog(activity);
                dialog.show();
                // The runnable receives the activity itself rather than the click listener, along
                // with the dialog it must close.
                application.executorService.execute(new PerfectInfoPasswordRunnable(PerfectInfoActivity.this, dialog));
            }
        });
    }
}
