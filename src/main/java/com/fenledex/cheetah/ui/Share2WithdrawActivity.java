/*
 * Withdrawal screen. It shows the balance from application.tgflIndexEntity.tyj and the withdraw
 * account from application.tgflSkQueryEntity. onCreate draws the balance and starts an account
 * query behind a loading dialog; the reply, code 168, triggers setData. Apply opens
 * Share2WithdrawAccountActivity when no account is cached; otherwise it runs
 * TgflService.WithdrawTask. Code 164 sets the balance to 0 locally. The account screen's RESULT_OK
 * comes back through onActivityResult and also calls setData, so both paths fill the views from
 * the same shared entity.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.entity.TgflSkQueryEntity;
import com.justsoso.faster.R;

public class Share2WithdrawActivity extends BaseActivity {
    public ImageView imgBack;
    public TextView tvWithdrawBalance;
    public TextView tvWithdrawType;
    public TextView tvWithdrawAccount;
    public TextView tvWithdrawCtrl;
    public Button btnApply;

    /**
     * Main-looper handler, so worker replies can update views. msg.what picks the case, and "msg"
     * from the bundle, or "", is the server's text.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String msgData = msg.getData().getString("msg", "");
            switch (msg.what) {
                // withdraw account loaded
                case 168:
                    setData();
                    break;
                // error message sent by the server
                case 169:
                    Toast.makeText(context, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 170:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 171:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                // withdrawal accepted, balance is now empty
                case 164:
                    Toast.makeText(context, getString(R.string.withdraw_success), Toast.LENGTH_SHORT).show();

                    // The balance is zeroed locally rather than fetched again, treating a
                    // successful withdrawal as emptying it.
                    application.tgflIndexEntity.tyj = 0;

                    tvWithdrawBalance.setText("\uffe5" + application.tgflIndexEntity.tyj);
                    break;
                // withdrawal failed
                case 165:
                    Toast.makeText(context, msgData, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share2_withdraw);

        imgBack = findViewById(R.id.img_back);
        tvWithdrawBalance = findViewById(R.id.tv_withdraw_balance);
        tvWithdrawType = findViewById(R.id.tv_withdraw_type);
        tvWithdrawAccount = findViewById(R.id.tv_withdraw_account);
        tvWithdrawCtrl = findViewById(R.id.tv_withdraw_ctrl);
        btnApply = findViewById(R.id.btn_withdraw_apply);

        imgBack.setOnClickListener(v -> finish());
        tvWithdrawCtrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Share2WithdrawAccountActivity.class);
                // Request code 1 is passed, but onActivityResult checks only resultCode, so the
                // code is not used to tell callers apart.
                startActivityForResult(intent, 1);
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no withdraw account yet: ask for one first
                if (application.tgflSkQueryEntity == null) {
                    // Once the account form saves, it returns RESULT_OK, setData shows the new
                    // account and the user can press apply again.
                    Intent intent = new Intent(context, Share2WithdrawAccountActivity.class);
                    startActivityForResult(intent, 1);
                    return;
                }

                // The dialog is shown on the main thread and passed to the task together with the
                // handler.
                Dialog loadingDialog = Utils.getLoadingDialog(activity);
                loadingDialog.show();
                application.executorService.execute(() -> TgflService.WithdrawTask(application, handler, loadingDialog));
            }
        });

        // tgflIndexEntity is dereferenced without a check, so it must already be set when this
        // screen opens. The balance is shown from the cache until code 164 zeroes it.
        tvWithdrawBalance.setText("\uffe5" + application.tgflIndexEntity.tyj);

        Dialog loadingDialog = Utils.getLoadingDialog(activity);
        loadingDialog.show();
        // Fetches the current withdraw account; its reply, code 168, calls setData to fill the
        // type and account views.
        application.executorService.execute(() -> TgflService.GetTgflSkQueryTask(application, handler, loadingDialog));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes. A cancelled account form leaves the views as they were.
        if (resultCode == RESULT_OK) {
            setData();
        }
    }

    /**
     * Reads the shared entity that both the query reply and the account form write. A null entity
     * leaves both views untouched.
     */
    public final void setData() {
        TgflSkQueryEntity tgflSkQueryEntity = application.tgflSkQueryEntity;
        if (tgflSkQueryEntity != null) {
            // Only paytype 0 sets a type label. Any other value keeps the view's existing text
            // while the account still updates.
            if (tgflSkQueryEntity.paytype == 0) {
                tvWithdrawType.setText(R.string.withdraw_account_alipay);
            }
            tvWithdrawAccount.setText(tgflSkQueryEntity.paycard);
        }
    }
}
