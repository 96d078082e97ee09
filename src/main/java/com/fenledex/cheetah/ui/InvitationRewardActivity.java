/*
 * Takes the inviter's code, trims it and rejects an empty one, then shows a loading dialog and
 * runs InvitationRewardSubmitTask on the application's thread pool. The task receives this screen,
 * and the outcome comes back to the handler, which shows a toast and closes the screen on success.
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
 * Invitation reward: enters the inviter's invitation code (InvitationRewardSubmitTask).
 */
public class InvitationRewardActivity extends BaseActivity {

    /**
     * Trimmed text of the input field, set on each confirm click before the task starts.
     */
    public String invitationCode;
    public EditText etInvitationCode;

    /**
     * 89 submitted (the user info has been refreshed); 90 shows the server's msg; 91 bad data
     * format; 92 no response; -1 login expired.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that the base screen takes are not handled here.
            if (superHandleMessage(msg)) {
                return;
            }
            switch (msg.what) {
                case 89:
                    Toast.makeText(activity, getString(R.string.invitation_success), Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; every other code leaves it open so the
                    // user can try again.
                    finish();
                    break;
                case 90:
                    // An absent msg shows an empty toast instead of passing null.
                    Toast.makeText(activity, msg.getData().getString("msg", ""), Toast.LENGTH_SHORT).show();
                    break;
                case 91:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 92:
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
        setContentView(R.layout.activity_invitation_reward);
        etInvitationCode = findViewById(R.id.et_invitation_code);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Trimming makes an input of only spaces count as empty.
            invitationCode = etInvitationCode.getText().toString().trim();
            if (TextUtils.isEmpty(invitationCode)) {
                Toast.makeText(activity, getString(R.string.invitation_input_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog loadingDialog = Utils.getLoadingDialog(activity);
            loadingDialog.show();
            // Inside the lambda, this is the activity, so the task can read invitationCode and
            // reach the handler.
            application.executorService.execute(new InvitationRewardSubmitTask(this, loadingDialog));
        });
    }
}
