package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenledex.cheetah.entity.UserEntity;
import com.justsoso.faster.R;

/**
 * Account center opened to perfect the account: shows the account with its mail and mobile, and
 * leads to perfecting the info (password and mail), binding a mail or binding a mobile.
 */
public class CenterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_center_perfect).setOnClickListener(v -> startActivity(new Intent(activity, PerfectInfoActivity.class)));
        findViewById(R.id.tv_center_mail).setOnClickListener(v -> startActivity(new Intent(activity, BindMailActivity.class)));
        findViewById(R.id.tv_center_mobile).setOnClickListener(v -> startActivity(new Intent(activity, BindMobileActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        UserEntity userEntity = application.userEntity;
        if (userEntity != null) {
            ((TextView) findViewById(R.id.tv_user_name)).setText(userEntity.userName);
            ((TextView) findViewById(R.id.tv_mail)).setText(TextUtils.isEmpty(userEntity.email) ? getString(R.string.hint_no_bind) : userEntity.email);
            ((TextView) findViewById(R.id.tv_mobile)).setText(TextUtils.isEmpty(userEntity.mobile) ? getString(R.string.hint_no_bind) : userEntity.mobile);
        }
    }
}
