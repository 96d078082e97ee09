/*
 * Promotion earnings screen. onCreate wires the back, withdraw and promote buttons and the links
 * to the invited, registered, income and withdrawn lists. Every onResume loads tgfl_index on the
 * executor through Share2ActivityLoadTgflIndex, with a fresh loading dialog. The result comes to
 * handler, where code 173 shows the withdrawable amount from application.tgflIndexEntity and codes
 * 169 to 171 show errors.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.databinding.ActivityShare2Binding;
import com.justsoso.faster.R;

/**
 * Promotion earnings: the withdrawable balance (tgfl_index), withdraw, the promote links and the
 * invited, registered, income and withdrawn lists.
 */
public class Share2Activity extends BaseActivity {
    public ActivityShare2Binding binding;

    /**
     * Bound to the main looper, so its view updates run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            // Empty when the message carries no msg, so code 169 then shows an empty toast.
            String msgData = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 173: // tgfl_index loaded
                    // If the load left no entity, the balance text keeps whatever it showed
                    // before.
                    if (application.tgflIndexEntity != null) {
                        binding.tvShareBalance.setText("￥" + application.tgflIndexEntity.tyj);
                    }
                    break;
                case 169:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 170:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 171:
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
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_share2);
        binding.imgBack.setOnClickListener(v -> finish());
        // The withdraw and promote-link clicks are separate listener classes that hold this
        // activity.
        binding.btnWithdraw.setOnClickListener(new Share2ActivityWithdrawClick(this));
        binding.btnShare4.setOnClickListener(new Share2ActivityOpenShare4Click(this));
        // These two links are looked up by id instead of through the binding.
        findViewById(R.id.tv_share_qrcode).setOnClickListener(v -> startActivity(new Intent(activity, ShareActivity.class)));
        findViewById(R.id.tv_share_invited).setOnClickListener(v -> startActivity(new Intent(activity, ShareListActivity.class)));
        binding.tvShareList.setOnClickListener(v -> startActivity(new Intent(activity, Share2ListActivity.class)));
        binding.tvShareRegistered.setOnClickListener(v -> startActivity(new Intent(activity, Share2RegisteredListActivity.class)));
        binding.tvShareIncomeList.setOnClickListener(v -> startActivity(new Intent(activity, Share2IncomeListActivity.class)));
        binding.tvShareWithdrawn.setOnClickListener(v -> startActivity(new Intent(activity, Share2WithdrawnListActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the withdrawable amount each time this screen comes back, since a withdrawal
        // changes it.
        Dialog loadingDialog = Utils.getLoadingDialog(activity);
        loadingDialog.show();
        // The runnable receives the dialog so the load can close it later.
        // Share2ActivityDismissTgflIndex does that, and skips it once the activity is finishing.
        application.executorService.execute(new Share2ActivityLoadTgflIndex(this, loadingDialog));
    }
}
