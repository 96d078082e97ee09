/*
 * Shows the user name and expiry time and offers perfect info, register-and-bind and switch
 * account. The name and expiry are filled in onResume rather than onCreate, so returning from any
 * of those screens shows current values.
 */
package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.justsoso.faster.R;

/**
 * User info: the user name and expiry time, plus perfect info (UserInfoPerfectClickListener) and
 * register-and-bind (UserInfoRegisterClickListener).
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_perfect_info).setOnClickListener(new UserInfoPerfectClickListener(this));
        findViewById(R.id.btn_register).setOnClickListener(new UserInfoRegisterClickListener(this));
        // Opens SwitchAccountActivity directly, with no confirmation dialog on this path.
        findViewById(R.id.btn_switch_account).setOnClickListener(v -> startActivity(new Intent(activity, SwitchAccountActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no user entity, the two text views keep whatever the layout or an earlier resume
        // put there.
        if (application.userEntity != null) {
            ((TextView) findViewById(R.id.tv_user_name)).setText(application.userEntity.userName);
            ((TextView) findViewById(R.id.tv_end_time)).setText(application.userEntity.userOverTime);
        }
    }
}
