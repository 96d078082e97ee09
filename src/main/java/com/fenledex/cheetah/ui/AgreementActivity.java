/*
 * Shows the agreement page bundled in the app's assets inside a WebView, with a back image that
 * simply closes the screen.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.justsoso.faster.R;

public class AgreementActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        ImageView imgBack = findViewById(R.id.img_back);
        WebView webvAgreement = findViewById(R.id.webv_agreement);

        imgBack.setOnClickListener((v) -> finish());

        // The page load is requested before the settings below are applied.
        webvAgreement.loadUrl("file:///android_asset/agreement.htm");
        // JavaScript is switched on here and switched off again further down, and the later call
        // is the one that stays in force.
        webvAgreement.getSettings().setJavaScriptEnabled(true);
        webvAgreement.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webvAgreement.getSettings().setLoadWithOverviewMode(true);
        webvAgreement.getSettings().setBuiltInZoomControls(false);
        webvAgreement.getSettings().setSupportZoom(false);
        webvAgreement.getSettings().setUseWideViewPort(false);
        //设置编码
        webvAgreement.getSettings().setDefaultTextEncodingName("gbk"); //"gbk" 和 "utf-8"
        webvAgreement.getSettings().setJavaScriptEnabled(false);
        // App cache and DOM storage are off while the cache mode stays at the normal default.
        webvAgreement.getSettings().setAppCacheEnabled(false);
        webvAgreement.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webvAgreement.getSettings().setDomStorageEnabled(false);


    }
}
