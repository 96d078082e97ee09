/*
 * Shows the user's invitation screen: group name, expiry text and a QR code. The QR code encodes
 * configEntity.promoteUrl joined with the user's invitation code. All of it is read once in
 * onCreate from application.userEntity and application.configEntity, and nothing here reloads it.
 * The copy button puts the same joined url on the clipboard. Saving is handled by
 * Share3ActivityShareClick and opening the invited list by Share3ActivityOpenListClick, and each
 * of them is given this activity.
 */
package com.fenledex.cheetah.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledex.cheetah.Utils;
import com.google.zxing.WriterException;
import com.justsoso.faster.R;

public class Share3Activity extends BaseActivity {
    public ImageView imgBack;
    public TextView tvShareList;
    public ImageView imgQRCode;
    public TextView tvUserGroup;
    public TextView tvOverTime;
    public Button btnSave;
    public Button btnCopy;

    /**
     * Stays null when the user, config or promote url is missing, or when encoding throws
     * WriterException. In that case imgQRCode is left untouched.
     */
    public Bitmap qrCode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share3);

        imgBack = findViewById(R.id.img_back);
        tvShareList = findViewById(R.id.tv_share_list);
        imgQRCode = findViewById(R.id.img_qrcode);
        tvUserGroup = findViewById(R.id.tv_user_group);
        tvOverTime = findViewById(R.id.tv_over_time);
        btnSave = findViewById(R.id.btn_save);
        btnCopy = findViewById(R.id.btn_copy);

        imgBack.setOnClickListener(v -> finish());

        // Opens Share2Activity and finishes this one, so going back does not return here.
        tvShareList.setOnClickListener(v->{
            activity.startActivity(new Intent(activity, Share2Activity.class));
            finish();
        });

        findViewById(R.id.tv_share3_invited).setOnClickListener(new Share3ActivityOpenListClick(this));
        btnSave.setOnClickListener(new Share3ActivityShareClick(this));

        btnCopy.setOnClickListener(v -> {
            String url = "";
            // The url stays empty unless both entities and the promote url exist. An empty url
            // copies nothing and shows no toast.
            if (application.userEntity != null && application.configEntity != null && application.configEntity.promoteUrl != null) {
                url = application.configEntity.promoteUrl + application.userEntity.invitationCode;
            }
            if (!"".equals(url)) {
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip holds a raw Uri parsed from the url, under the label "Label".
                ClipData myClip = ClipData.newRawUri("Label", Uri.parse(url));
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(activity, R.string.copied, Toast.LENGTH_LONG).show();
            }
        });

        if (application.userEntity != null) {
            tvUserGroup.setText(application.userEntity.groupName);
            // The expiry value comes first and the over_time string follows it. %s accepts
            // userOverTime whatever its type, and a null value prints as "null".
            tvOverTime.setText(String.format("%s%s", application.userEntity.userOverTime, getString(R.string.over_time)));
        }

        if (application.userEntity != null && application.configEntity != null && application.configEntity.promoteUrl != null) {
            // QR code is 60% of the screen width, with the app logo in the centre
            int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);

            try {
                // Passing the same size for width and height gives a square code. The encoded text
                // is the same url that the copy button copies.
                qrCode = Utils.createQRCode(application.configEntity.promoteUrl + application.userEntity.invitationCode,  width, width, logo);
            } catch (WriterException e) {
                // On failure the stack trace is printed and qrCode stays null, so the image below
                // is not set.
                e.printStackTrace();
            }

            if (qrCode != null) {
                imgQRCode.setImageBitmap(qrCode);
            }
        }
    }
}
