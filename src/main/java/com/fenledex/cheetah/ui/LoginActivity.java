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

import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.Utils;
import com.justsoso.faster.R;

/**
 * Login screen, which is also the launch screen. Mode 0 (started from the launcher): once
 * AlcedoService is bound, it registers the device automatically and loads the lines, and on success
 * opens the main screen. The other modes (2 for switching account, and after an expired login) only
 * log in with account and password. When the password is remembered, the saved account and
 * password are filled in.
 */
public class LoginActivity extends BaseActivity {

    public String account;
    public String password;
    public EditText etAccount;
    public EditText etPassword;
    public CheckBox cbRemember;
    public int mode;

    /**
     * 6 (automatic registration succeeded) and 10 (login succeeded) open the main screen; 7/11/1102
     * and 88 (locked) show the server's msg; 1/3 network or server address unavailable, 4/8 no
     * response, 5/9 bad data format.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String msgStr = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 6:
                case 10:
                    // The token and user ID that the bind mail/mobile requests need.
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
        // Without a mode: 0 when started from the launcher (ACTION_MAIN), otherwise 1 (expired
        // login, or switching account from my info).
        mode = getIntent().getIntExtra("mode", Intent.ACTION_MAIN.equals(getIntent().getAction()) ? 0 : 1);

        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        cbRemember = findViewById(R.id.cb_remember);
        Button btnLogin = findViewById(R.id.btn_login);
        TextView tvRegister = findViewById(R.id.tv_register);
        TextView tvFindPassword = findViewById(R.id.tv_find_password);

        btnLogin.setOnClickListener(new LoginActivityClickListener(this));
        // Register: opens the mobile register screen when only mobile registration is allowed.
        tvRegister.setOnClickListener(v -> {
            boolean mobileOnly = application.configEntity != null && application.configEntity.registerType == 2;
            startActivity(new Intent(activity, mobileOnly ? RegisterMobileActivity.class : RegisterActivity.class));
        });
        tvFindPassword.setOnClickListener(v -> startActivity(new Intent(activity, FindPasswordActivity.class)));

        boolean remember = (Boolean) sharedPreferencesHelper.getSharedPreference("remember", false);
        cbRemember.setChecked(remember);
        etAccount.setText((String) sharedPreferencesHelper.getSharedPreference("user_name_new", ""));
        if (remember) {
            etPassword.setText(Utils.decrypt((String) sharedPreferencesHelper.getSharedPreference("password", "")));
        }

        application.bindAlcedoService();
        if (0 == mode) {
            Dialog loadingDialog = Utils.getLoadingDialog(activity);
            loadingDialog.show();
            Runnable autoRegister = () -> application.executorService.execute(new LoginActivityAutoRegisterTask(this, loadingDialog));
            // If the service is not connected yet, the automatic registration waits until
            // MainApplication's ServiceConnection connects.
            if (application.alcedoService != null) {
                autoRegister.run();
            } else {
                application.serviceConnectedRunnable = autoRegister;
            }
        }
    }
}
