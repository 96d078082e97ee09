/*
 * Deprecated screen that reads a new mail address and a password and submits the mail address. A
 * click on confirm shows a loading dialog and runs HttpUtils.sendChangeMailRequest on the
 * application's executor. The outcome returns as a Message on handler, which toasts according to
 * msg.what. Code 27 also closes the screen.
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

@Deprecated
public class ChangeMailActivity
        extends BaseActivity
{
    public ImageView imgBack;
    public EditText etMail;
    public EditText etPassword;
    public Button btnConfirm;

    /**
     * Rewritten on every click. The queued task reads this field when it runs, not when it is
     * queued, so a second quick click can change what an earlier task sends.
     */
    public String mail;
    public String password;

    //回调处理
    public final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {

            Bundle bundle = msg.getData();
            // An absent "msg" becomes "", so cases 27 and 28 toast an empty string rather than
            // null.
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

                case 25:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;

                case 26:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;

                case 27:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    // Code 27 is the only outcome that closes the screen; every other code leaves
                    // the form open for another try.
                    finish();
                    break;

                case 28:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mail);

        etMail = findViewById(R.id.et_mail);
        etPassword = findViewById(R.id.et_password);
        imgBack = findViewById(R.id.img_back);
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
                // The text is taken exactly as typed, and an empty field is passed on as an empty
                // string.
                mail = etMail.getText().toString();
                password = etPassword.getText().toString();
                // Each click creates a new dialog and passes it to the request together with the
                // handler.
                Dialog dialog = Utils.getLoadingDialog(activity);
                dialog.show();
                application.executorService.execute(()->HttpUtils.sendChangeMailRequest(mail, handler, dialog));
            }
        });
    }
}
