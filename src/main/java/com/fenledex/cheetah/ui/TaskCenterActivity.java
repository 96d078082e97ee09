package com.fenledex.cheetah.ui;

import android.os.Bundle;

import com.justsoso.faster.R;

/**
 * Task center: register/bind the account and invite friends, each for a reward of time.
 */
public class TaskCenterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        findViewById(R.id.img_close).setOnClickListener(new TaskCenterCloseClickListener(this));
        findViewById(R.id.btn_task_register).setOnClickListener(new TaskCenterRegisterClickListener(this));
        findViewById(R.id.btn_task_share).setOnClickListener(new TaskCenterShare3ClickListener(this));
    }
}
