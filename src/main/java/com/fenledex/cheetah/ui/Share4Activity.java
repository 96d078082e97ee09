/*
 * Shows four invitation links, each with its own copy button, using data binding rather than
 * findViewById. setData builds each link from application.userEntity.tgddz as a base, an optional
 * path segment and the user's invitation code. It writes the links into the bound text views. The
 * copy buttons read back what those views show, so they copy exactly what setData wrote. A
 * main-looper handler calls setData again on message 173 and shows toasts for the error codes.
 */
package com.fenledex.cheetah.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.fenledex.cheetah.databinding.ActivityShare4Binding;
import com.justsoso.faster.R;

public class Share4Activity extends BaseActivity {
    /**
     * Assigned in onCreate, and every listener and setData go through it, so setData must not run
     * before the content view is set.
     */
    public ActivityShare4Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil.setContentView inflates the layout, makes it the content view and
        // returns the generated binding.
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_share4);

        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.btnCopyWww.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shown text instead of rebuilding the url. With no user the view keeps
                // its layout text, and if that is empty nothing is copied.
                String url = binding.tvUrlWww.getText().toString();
                if (!"".equals(url)) {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newRawUri("Label", Uri.parse(url));
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(activity, R.string.copied, Toast.LENGTH_LONG).show();
                }
            }
        });

        binding.btnCopyPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the www button, but reads tvUrlPc.
                String url = binding.tvUrlPc.getText().toString();
                if (!"".equals(url)) {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newRawUri("Label", Uri.parse(url));
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(activity, R.string.copied, Toast.LENGTH_LONG).show();
                }
            }
        });

        binding.btnCopyIos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the www button, but reads tvUrlIos.
                String url = binding.tvUrlIos.getText().toString();
                if (!"".equals(url)) {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newRawUri("Label", Uri.parse(url));
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(activity, R.string.copied, Toast.LENGTH_LONG).show();
                }
            }
        });

        binding.btnCopyAndroid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the www button, but reads tvUrlAndroid.
                String url = binding.tvUrlAndroid.getText().toString();
                if (!"".equals(url)) {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newRawUri("Label", Uri.parse(url));
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(activity, R.string.copied, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Fills the links once, after all the buttons are wired.
        setData();
    }

    public final void setData() {
        // With no user, all four views keep whatever text the layout gave them.
        if (application.userEntity != null) {
            String promoteUrl = application.userEntity.tgddz;
            // The base is used as is, so it must carry its own trailing separator. For example, a
            // base "B/" and code "42" give "B/42", then "B/pc/42", "B/ios/42" and "B/az/42" below.
            // A null base or code prints as "null".
            String wwwUrl = promoteUrl + application.userEntity.invitationCode;
            binding.tvUrlWww.setText(wwwUrl);

            String pcUrl = promoteUrl + "pc/" + application.userEntity.invitationCode;
            binding.tvUrlPc.setText(pcUrl);

            String iosUrl = promoteUrl + "ios/" + application.userEntity.invitationCode;
            binding.tvUrlIos.setText(iosUrl);

            String androidUrl = promoteUrl + "az/" + application.userEntity.invitationCode;
            binding.tvUrlAndroid.setText(androidUrl);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // Empty when the message carries no "msg" entry.
            String msgData = data.getString("msg", "");

            switch (msg.what) {
                // Rebuilds all four links from the current userEntity.
                case 173:
                    setData();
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
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
