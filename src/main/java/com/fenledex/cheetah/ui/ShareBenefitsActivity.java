/*
 * Shows the share-benefits screen with three promotion items and a list of shared entries, and
 * reacts to taps on them. Background work runs on the application's executor service. Results from
 * both background tasks come back as a Message to the main-thread handler, which maps the
 * message's what code to a toast or a view update. initData fills the first item from the
 * application's user entity and sign-in flag. It runs in onCreate and again after a successful
 * sign-in. The list and the second item's progress come from application.userMytgsEntity once code
 * 172 arrives.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.fenledex.cheetah.adapter.ShareMytgsAdapter;
import com.fenledex.cheetah.databinding.ActivityShareBenefitsBinding;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.dialog.DialogUtil;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.entity.UserMytgsEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.justsoso.faster.R;

import net.xfkefu.sdk.XfKefu;
import net.xfkefu.sdk.ui.KefuActivity;

public class ShareBenefitsActivity extends BaseActivity {

    /**
     * Set in onCreate; the handler and initData both read it, so neither may run before
     * DataBindingUtil has bound the layout.
     */
    public ActivityShareBenefitsBinding binding;

    /**
     * Bound to the main looper, so worker threads can post results while views are touched only on
     * the UI thread. The text under the "msg" key defaults to an empty string, so codes 51 and 169
     * show an empty toast when the message carries none.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String msgStr = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 171:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 51:
                case 169:
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 170:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                // Code 50 is the success code that signIn returns. The flag is set before initData
                // runs, so the first item switches to its signed look at once.
                case 50:
                    application.isSigned = true;
                    initData();
                    break;
                case 172:
                    UserMytgsEntity userMytgsEntity = application.userMytgsEntity;
                    if (userMytgsEntity != null) {
                        // Below 10 the progress is shown as a fraction; for example, a count of 7
                        // gives "7/10". At 10 or more the done badge is shown and the status text
                        // is left as it was.
                        if (userMytgsEntity.count < 10) {
                            binding.promoteItem2Status.setText(userMytgsEntity.count + "/10");
                        } else {
                            binding.promoteItem2Done.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on every 172 message rather than updating an
                        // existing one.
                        binding.recyclerView.setAdapter(new ShareMytgsAdapter(userMytgsEntity.list));
                    }
                    break;
            }
        }
    };

    /**
     * The add-time text is reset on every call, even when no user is known. Without a user, or
     * with an empty email, the method stops there and the first item keeps its layout defaults.
     */
    public final void initData() {
        binding.setAddTime("00:00:00");

        UserEntity userEntity = application.userEntity;
        if (userEntity == null || TextUtils.isEmpty(userEntity.email)) {
            return;
        }
        binding.promoteItem1Status.setText(userEntity.email);
        // Only switches the item to its signed look; a false flag leaves it untouched.
        if (application.isSigned) {
            binding.promoteItem1StatusIv.setVisibility(View.VISIBLE);
            binding.promoteItem1Button.setText(R.string.xvpn_promote_signed);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(activity, R.layout.activity_share_benefits);
        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showShareRuleDialog(activity);
            }
        });
        binding.promoteItem1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first item needs a user with an email. Without one, a non-cancelable dialog
                // offers to open CenterActivity instead of signing in.
                UserEntity userEntity = application.userEntity;
                if (userEntity == null || TextUtils.isEmpty(userEntity.email)) {
                    DialogOkCancel.Builder builder = new DialogOkCancel.Builder(activity);
                    builder.setTitle(getString(R.string.sweet_tip));
                    builder.setContent(getString(R.string.please_perfect_info));
                    builder.setPositiveButton(getString(R.string.perfect_immediately), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(activity, CenterActivity.class));
                        }
                    });
                    builder.setNegativeButton(getString(R.string.i_know), ShareBenefitsDismissListener.INSTANCE);
                    builder.setCancelAble(false);
                    builder.create().show();
                    return;
                }

                // qdapk is null when no config entity is loaded, which sends the tap to the server
                // sign-in branch below.
                String qdapk;
                if (application.configEntity != null) {
                    qdapk = application.configEntity.qdapk;
                } else {
                    qdapk = null;
                }

                // Only an http or https value picks the deep-link branch; any other non-null value
                // is handled like null.
                if (qdapk != null && (qdapk.startsWith("http://") || qdapk.startsWith("https://"))) {
                    // Hand the check-in link to the browser app through its deep link
                    try {
                        Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("cherry://newtab/"));
                        deepLinkIntent.putExtra("pkg", "");
                        deepLinkIntent.putExtra("checkin", "jiandan://checkin");
                        startActivity(deepLinkIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();

                        DialogOkCancel.Builder builder = new DialogOkCancel.Builder(activity);
                        builder.setTitle(getString(R.string.sweet_tip));
                        builder.setContent(getString(R.string.xvpn_install_browser_tip));
                        builder.setPositiveButton(getString(R.string.xvpn_install_immediately), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Reads the config again rather than the local copy; the
                                    // config was non-null when this branch was chosen.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(application.configEntity.qdapk)));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.setNegativeButton(getString(R.string.btn_cancel), ShareBenefitsDismissListener.INSTANCE);
                        builder.create().show();
                    }
                } else {
                    // The loading dialog is shown on the UI thread before the work is queued. The
                    // worker captures it so it can be dismissed afterwards.
                    Dialog loadingDialog = DialogUtil.getLoadingDialog(activity);
                    loadingDialog.show();
                    application.executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            AlcedoService alcedoService = application.alcedoService;
                            if (alcedoService != null) {
                                Message message = alcedoService.signIn();
                                // After a successful sign-in, the user data is refreshed, or
                                // autoRegister(1) runs when no user entity exists yet. Both run on
                                // the worker thread before the result is handed to the handler.
                                if (50 == message.what) {
                                    if (application.userEntity != null) {
                                        application.alcedoService.refreshMyInfo();
                                    } else {
                                        application.alcedoService.autoRegister(1);
                                    }
                                }
                                // The handler then shows a toast for failure codes or, for 50,
                                // sets the flag and reruns initData.
                                handler.sendMessage(message);
                            }
                            // Runs whether or not the service existed, so the loading dialog does
                            // not stay up. When the service is null, no message is posted and the
                            // tap has no other effect.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        binding.promoteItem2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, Share4Activity.class));
            }
        });
        binding.promoteItem3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开客服界面
                if (!TextUtils.isEmpty(application.configEntity.kefuHtml) && application.userEntity != null) {
                    // The unread-message counter is cleared before the chat opens. The user ID is
                    // passed as a string. With no user, the chat opens without one.
                    sharedPreferencesHelper.put("kefu_msg_num", 0);
                    XfKefu.startActivity(activity, application.userEntity.userID + "", application.userEntity.userName);
                } else {
                    startActivity(new Intent(activity, KefuActivity.class));
                }
            }
        });
        binding.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, Share2Activity.class));
            }
        });

        // initData runs first, so the first item reflects the stored user before the share-list
        // request finishes.
        initData();
        application.executorService.execute(new Runnable() {
            public void run() {
                // Runs off the main thread. The returned message goes to the handler, where code
                // 172 fills the list and the second item's progress.
                Message msg = application.alcedoService.shareMyTg(1, 10);
                handler.sendMessage(msg);
            }
        });
    }

}
