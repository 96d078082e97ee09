/*
 * Shows the user's invitation QR code and expiry line, and lets the user copy or save the promote
 * link. onCreate reads application.userEntity and application.configEntity once. The link is
 * configEntity.promoteUrl joined with the user's invitation code, and it is used both for the QR
 * code and for the clipboard. Saving goes to ShareSaveQrCodeClickListener, which is given this
 * activity.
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

public class ShareActivity extends BaseActivity {
    public ImageView imgBack;
    public TextView tvShareList;
    public ImageView imgQRCode;
    public TextView tvOverTime;
    public Button btnSave;
    public Button btnCopy;


    public String savePath;
    /**
     * Stays null when encoding throws or the user or promote url is missing, and then imgQRCode is
     * left untouched.
     */
    public Bitmap qrCode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        imgBack = findViewById(R.id.img_back);
        tvShareList = findViewById(R.id.tv_share_list);
        imgQRCode = findViewById(R.id.img_qrcode);
        tvOverTime = findViewById(R.id.tv_over_time);
        btnSave = findViewById(R.id.btn_save);
        btnCopy = findViewById(R.id.btn_copy);

        imgBack.setOnClickListener(v -> finish());

        // Opens Share2Activity and finishes this one, so going back does not return here.
        tvShareList.setOnClickListener(v->{
            activity.startActivity(new Intent(activity, Share2Activity.class));
            finish();
        });

        btnSave.setOnClickListener(new ShareSaveQrCodeClickListener(this));

        btnCopy.setOnClickListener(v -> {
            String url = "";
            // The url stays empty when userEntity or the promote url is null. An empty url copies
            // nothing and shows no toast.
            if (application.userEntity != null && application.configEntity.promoteUrl != null) {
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
            // Here the description string comes first and the expiry value follows. A null
            // userOverTime prints as "null".
            tvOverTime.setText(String.format("%s%s", getString(R.string.line_over_time_desc), application.userEntity.userOverTime));
        }

        if (application.configEntity.promoteUrl != null && application.userEntity != null) {
            // QR code is 60% of the screen width, with the app logo in the centre
            int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);

            try {
                qrCode = Utils.createQRCode(application.configEntity.promoteUrl + application.userEntity.invitationCode, width, width, logo);
            } catch (WriterException e) {
                // On failure the stack trace is printed and qrCode stays null, so the image is not
                // set.
                e.printStackTrace();
            }

            if (qrCode != null) {
                imgQRCode.setImageBitmap(qrCode);
            }
        }
    }
}
