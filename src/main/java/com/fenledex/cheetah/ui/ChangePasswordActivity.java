/*
 * Lets the user change their password by entering the old one and the new one twice. If the two
 * new entries differ, a warning is shown and nothing is sent. Otherwise a loading dialog appears
 * and HttpUtils.sendChangePasswordRequest runs on the application's executor with the old and new
 * passwords. The result returns as a Message on handler. Code 23 shows the request's message and
 * closes the screen, and every other code only toasts.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenledex.cheetah.Utils;
import com.justsoso.faster.R;

public class ChangePasswordActivity
        extends BaseActivity
{
    public ImageView imgBack;
    public EditText etOldPassword;
    public EditText etNewPassword;
    public EditText etConfirmPassword;
    public Button btnConfirm;

    public String oldPassword;
    public String newPassword;
    /**
     * Used only for the equality check against newPassword; it is never sent.
     */
    public String confirmPassworf;

    //回调处理
    public final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {

            Bundle bundle = msg.getData();
            // Absent "msg" becomes "", so the toasts in cases 23 and 24 never receive null.
            String message = bundle.getString("msg", "");
            switch (msg.what)
            {
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;

                case 20:
                    Toast.makeText(activity, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;

                case 21:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;

                case 22:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;

                case 23:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    // Code 23 is the only outcome that closes the screen; failures keep the form
                    // open.
                    finish();
                    break;

                case 24:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        imgBack = findViewById(R.id.img_back);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        btnConfirm = findViewById(R.id.btn_confirm);

        imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                oldPassword = etOldPassword.getText().toString();
                newPassword = etNewPassword.getText().toString();
                confirmPassworf = etConfirmPassword.getText().toString();
                // The comparison is exact and case-sensitive, so "abc" and "abc " trigger the
                // warning. Two empty fields count as equal and go on to the request.
                if(!newPassword.equals(confirmPassworf))
                {
                    Toast.makeText(activity, getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Dialog dialog = Utils.getLoadingDialog(activity);
                    dialog.show();
                    // The lambda reads the oldPassword and newPassword fields when the task runs,
                    // so a later click that overwrites them before it starts changes what is sent.
                    application.executorService.execute(()->HttpUtils.sendChangePasswordRequest(oldPassword, newPassword, handler, dialog));
                }
            }
        });
    }
}
