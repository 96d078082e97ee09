/*
 * Shows the signed-in account's profile from application.userEntity and links to the screens that
 * change it. onCreate wires the rows and buttons. For an account with groupID above 2 and neither
 * email nor mobile bound, it also opens a prompt to bind one. onResume refills every field from
 * the shared user entity on each return, so values updated while another screen was open appear
 * when the user comes back. application.configEntity.registerType decides which bind rows are
 * shown.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.justsoso.faster.R;

public class MyInfoActivity extends BaseActivity {

    public ImageView imgBack, imgVipUser, imgMailArrow, imgMobileArrow;
    public TextView tvUserName, tvGroupName, tvMail, tvMobile, tvConnectCount, tvEndTime;
    public LinearLayout layoutChangePassword, layoutMail, layoutMobile;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);

        imgBack = findViewById(R.id.img_back);
        imgVipUser = findViewById(R.id.img_vip_user);
        imgMailArrow = findViewById(R.id.img_mail_arrow);
        imgMobileArrow = findViewById(R.id.img_mobile_arrow);
        tvUserName = findViewById(R.id.tv_user_name);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvMail = findViewById(R.id.tv_mail);
        tvMobile = findViewById(R.id.tv_mobile);
        tvConnectCount = findViewById(R.id.tv_connect_count);
        tvEndTime = findViewById(R.id.tv_end_time);
        layoutChangePassword = findViewById(R.id.layout_change_password);
        layoutMail = findViewById(R.id.layout_mail);
        layoutMobile = findViewById(R.id.layout_mobile);
        Button btnSwitchAccount = findViewById(R.id.btn_switch_account);

        imgBack.setOnClickListener(v -> this.finish());

        layoutChangePassword.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ChangePasswordActivity.class);
            startActivity(intent);
        });

        layoutMail.setOnClickListener(v -> {
            // The mail row opens ChangeMailActivity only while no email is bound; once one is
            // bound, a tap does nothing.
            if (null != application.userEntity) {
                if (TextUtils.isEmpty(application.userEntity.email)) {
                    Intent intent = new Intent(activity, ChangeMailActivity.class);
                    startActivity(intent);
                }
            }
        });

        layoutMobile.setOnClickListener(v -> {
            // The mobile row opens BindMobileActivity only while no mobile is bound; otherwise a
            // tap does nothing.
            if (null != application.userEntity) {
                if (TextUtils.isEmpty(application.userEntity.mobile)) {
                    Intent intent = new Intent(activity, BindMobileActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Opens the login screen and closes this one.
        btnSwitchAccount.setOnClickListener(v -> {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            finish();
        });

        if (null != application.userEntity) {
            // Only an account with groupID above 2 and neither contact bound gets the prompt. It
            // runs in onCreate, so it appears once per screen creation.
            if (application.userEntity.groupID > 2) {
                if (TextUtils.isEmpty(application.userEntity.email) && TextUtils.isEmpty(application.userEntity.mobile)) {
                    final DialogOkCancel dialog = new DialogOkCancel(activity, R.style.ok_cancel_dialog);
                    View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_ok_cancel, null);
                    dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView tvContent = contentView.findViewById(R.id.tv_content);
                    TextView tvTitle = contentView.findViewById(R.id.tv_title);
                    tvTitle.setText(getString(R.string.update_tip));
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvContent.setText(R.string.bind_tip);

                    Button btnOk = contentView.findViewById(R.id.btn_ok);
                    btnOk.setText(getString(R.string.btn_bind));
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The OK button leads to mail binding, not to mobile binding.
                            dialog.dismiss();
                            Intent intent = new Intent(activity,ChangeMailActivity.class);
                            startActivity(intent);
                        }
                    });

                    Button btnCancel = contentView.findViewById(R.id.btn_cancel);
                    // The cancel button carries the "next" label and only closes the prompt.
                    btnCancel.setText(getString(R.string.btn_next));
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.setContentView(contentView);
                    // The prompt is not cancelable, so back presses and outside taps don't close
                    // it; the user must pick one of the two buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen. When userEntity is null, only the password row is
        // hidden and the version line is set.
        if (null != application.userEntity) {
            tvUserName.setText(application.userEntity.userName);
            tvGroupName.setText(application.userEntity.groupName);
            // Raw values are set first; empty ones are replaced below with the not-bound hint.
            tvMail.setText(application.userEntity.email);
            tvMobile.setText(application.userEntity.mobile);
            tvConnectCount.setText(String.valueOf(application.userEntity.connectCount));
            tvEndTime.setText(application.userEntity.userOverTime);
            // Uses the same groupID threshold as the bind prompt in onCreate.
            if (application.userEntity.groupID > 2) {
                imgVipUser.setVisibility(View.VISIBLE);
            } else {
                imgVipUser.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(application.userEntity.email)) {
                tvMail.setText(R.string.hint_no_bind);
                imgMailArrow.setVisibility(View.VISIBLE);
            } else {
                imgMailArrow.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(application.userEntity.mobile)) {
                tvMobile.setText(R.string.hint_no_bind);
                imgMobileArrow.setVisibility(View.VISIBLE);
            } else {
                imgMobileArrow.setVisibility(View.GONE);
            }

            // Changing the password needs at least one bound email or mobile, so the row is hidden
            // otherwise.
            if (TextUtils.isEmpty(application.userEntity.email) && TextUtils.isEmpty(application.userEntity.mobile)) {
                layoutChangePassword.setVisibility(View.GONE);
            } else {
                layoutChangePassword.setVisibility(View.VISIBLE);
            }

            if (null != application.configEntity) {
                // registerType 1 shows only the mail row, 2 only the mobile row, and any other
                // value both. A null config leaves the rows as the layout set them.
                if (1 == application.configEntity.registerType) {
                    layoutMail.setVisibility(View.VISIBLE);
                    layoutMobile.setVisibility(View.GONE);
                } else if (2 == application.configEntity.registerType) {
                    layoutMail.setVisibility(View.GONE);
                    layoutMobile.setVisibility(View.VISIBLE);
                } else {
                    layoutMail.setVisibility(View.VISIBLE);
                    layoutMobile.setVisibility(View.VISIBLE);
                }
            }

        } else {
            layoutChangePassword.setVisibility(View.GONE);
        }

        TextView tvVersion = findViewById(R.id.tv_version);
        // The version name is shown with a "v" prefix.
        tvVersion.setText("v" + Utils.getVersionName(activity));
    }

}
