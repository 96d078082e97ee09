/*
 * Form for entering a withdraw account: card, name and password. The fields are pre-filled from
 * application.tgflSkQueryEntity in onCreate, and again when code 168 arrives. Submit checks that
 * all three fields are non-empty, shows a loading dialog and sends the values to
 * TgflService.InsertWithdrawAccountTask with type "0" on the executor. On code 164 the screen
 * stores a fresh entity built from the fields into the application and finishes with RESULT_OK.
 * Share2WithdrawActivity relies on that result to redraw its account details.
 */
package com.fenledex.cheetah.ui;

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

import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.entity.TgflSkQueryEntity;
import com.justsoso.faster.R;

public class Share2WithdrawAccountActivity extends BaseActivity {

    public ImageView imgBack;
    public EditText etWithdrawnAccount;
    public EditText etWithdrawnName;
    public EditText etWithdrawnPwd;
    public Button btnSubmit;

    /**
     * Runs on the main looper so it can write to the EditTexts. msg.what selects the outcome, and
     * the "msg" bundle string, defaulting to "", carries the server's text.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String msgData = msg.getData().getString("msg", "");
            switch (msg.what) {
                // withdraw account loaded
                case 168:
                    // Same pre-fill as in onCreate, taken from the shared entity. A null entity
                    // leaves whatever the user has typed.
                    TgflSkQueryEntity tgflSkQueryEntity = application.tgflSkQueryEntity;
                    if (tgflSkQueryEntity != null) {
                        etWithdrawnAccount.setText(tgflSkQueryEntity.paycard);
                        etWithdrawnName.setText(tgflSkQueryEntity.payname);
                    }
                    break;
                // error message sent by the server
                case 169:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 170:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 171:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                // withdraw account saved
                case 164:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();

                    // The cached entity is rebuilt from the form, not from the reply. paytype 0
                    // matches the "0" sent on submit. The password is not kept.
                    TgflSkQueryEntity query = new TgflSkQueryEntity();
                    query.paytype = 0;
                    // Trimmed just as on submit, so the cached card equals what was sent. The name
                    // is stored untrimmed, as it was sent.
                    query.paycard = etWithdrawnAccount.getText().toString().trim();
                    query.payname = etWithdrawnName.getText().toString();

                    application.tgflSkQueryEntity = query;

                    // RESULT_OK is what makes Share2WithdrawActivity.onActivityResult call
                    // setData. Leaving by the back image sets no result, so that screen is not
                    // refreshed.
                    setResult(RESULT_OK);
                    finish();
                    break;
                // saving the withdraw account failed
                case 165:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share2_withdraw_account);

        imgBack = findViewById(R.id.img_back);
        etWithdrawnAccount = findViewById(R.id.et_withdraw_account_card);
        etWithdrawnName = findViewById(R.id.et_withdraw_account_name);
        etWithdrawnPwd = findViewById(R.id.et_withdraw_account_pwd);
        btnSubmit = findViewById(R.id.btn_withdraw_account_submit);

        imgBack.setOnClickListener(v -> finish());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed. An account of "  " is rejected as empty, while a
                // name of "  " passes the check and is sent as is.
                String account = etWithdrawnAccount.getText().toString().trim();
                String name = etWithdrawnName.getText().toString();
                String pwd = etWithdrawnPwd.getText().toString();
                if ("".equals(account)) {
                    Toast.makeText(activity, getString(R.string.input_account_card), Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(name)) {
                    Toast.makeText(activity, getString(R.string.input_account_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(pwd)) {
                    Toast.makeText(activity, getString(R.string.input_account_pwd), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog is created and shown here on the main thread, then handed to the task
                // along with the inputs.
                Dialog loadingDialog = Utils.getLoadingDialog(activity);
                loadingDialog.show();
                // "0" is the account type sent with the form, matching paytype 0 used in the local
                // cache.
                application.executorService.execute(() -> TgflService.InsertWithdrawAccountTask(application, handler, pwd, account, name, "0", loadingDialog));
            }
        });

        // Pre-fills from any account already cached, so an existing account shows before any
        // reply.
        TgflSkQueryEntity tgflSkQueryEntity = application.tgflSkQueryEntity;
        if (tgflSkQueryEntity != null) {
            etWithdrawnAccount.setText(tgflSkQueryEntity.paycard);
            etWithdrawnName.setText(tgflSkQueryEntity.payname);
        }
    }
}
