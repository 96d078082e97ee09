package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.transition.ViewGroupUtilsApi14;

import com.fenledex.cheetah.MainActivity;
import com.justsoso.faster.R;

/**
 * 登录界面（启动界面）。模式 0（从桌面启动）：绑定 AlcedoService 后自动注册设备并加载线路，成功即进入
 * 主界面；其它模式（切换账号 2、登录过期后）只用账号密码登录。记住密码时填入保存的账号和密码。
 */
public class LoginActivity extends BaseActivity {

    public String account;
    public String password;
    public EditText etAccount;
    public EditText etPassword;
    public CheckBox cbRemember;
    public int mode;

    /**
     * 6 自动注册成功、10 登录成功：进入主界面；7/11/1102/88（锁定）：显示服务器的 msg；
     * 1/3 网络或服务器地址不可用，4/8 无响应，5/9 数据格式错误。
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String msgStr = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 6:
                case 10:
                    // 绑定邮箱/手机的请求要用的 token 和用户 ID
                    application.token = (String) sharedPreferencesHelper.getSharedPreference("ca96bd7b1101057b429450d38f3ba357", "");
                    if (application.userEntity != null) {
                        application.loginUserId = application.userEntity.userID + "";
                    }
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                    break;
                case 7:
                case 11:
                case 88:
                case 1102:
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                case 8:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                case 9:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    public static Intent getIntent(Context context, int mode) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("mode", mode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 没有 mode 时：桌面启动（ACTION_MAIN）为 0，其它（登录过期、我的信息里切换账号）为 1
        mode = getIntent().getIntExtra("mode", Intent.ACTION_MAIN.equals(getIntent().getAction()) ? 0 : 1);

        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        cbRemember = findViewById(R.id.cb_remember);
        Button btnLogin = findViewById(R.id.btn_login);
        TextView tvRegister = findViewById(R.id.tv_register);
        TextView tvFindPassword = findViewById(R.id.tv_find_password);

        btnLogin.setOnClickListener(new LoginActivityClickListener(this));
        // 注册：只允许手机注册时打开手机注册界面
        tvRegister.setOnClickListener(v -> {
            boolean mobileOnly = application.configEntity != null && application.configEntity.registerType == 2;
            startActivity(new Intent(activity, mobileOnly ? RegisterMobileActivity.class : RegisterActivity.class));
        });
        tvFindPassword.setOnClickListener(v -> startActivity(new Intent(activity, FindPasswordActivity.class)));

        boolean remember = (Boolean) sharedPreferencesHelper.getSharedPreference("remember", false);
        cbRemember.setChecked(remember);
        etAccount.setText((String) sharedPreferencesHelper.getSharedPreference("user_name_new", ""));
        if (remember) {
            etPassword.setText(ViewGroupUtilsApi14.decrypt((String) sharedPreferencesHelper.getSharedPreference("password", "")));
        }

        application.bindAlcedoService();
        if (0 == mode) {
            Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
            loadingDialog.show();
            Runnable autoRegister = () -> application.executorService.execute(new LoginActivityAutoRegisterTask(this, loadingDialog));
            // 服务还没连上时，等 MainApplication 的 ServiceConnection 连上后再自动注册
            if (application.alcedoService != null) {
                autoRegister.run();
            } else {
                application.serviceConnectedRunnable = autoRegister;
            }
        }
    }
}
