/*
 * Lets the user switch the proxy between global and intelligent mode. onCreate loads ProxyConfig
 * from the default shared preferences and highlights the saved mode. Each mode panel saves the new
 * choice at once; if application.getStartState() is 2, it also sends LocalVpnService a
 * delayed-stop action and asks for VPN consent again. onActivityResult then reconnects through a
 * mode listener or closes the screen as cancelled, and the current line's type picks the
 * description texts and whether the app-settings icon shows.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.databinding.ActivityProxyModelBinding;
import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.sdk.shadowsocks.core.LocalVpnService;
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig;
import com.justsoso.faster.R;

public class ProxyModelActivity extends BaseActivity {

    public ActivityProxyModelBinding binding;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_proxy_model);
        // Must run before the globalMode check below, so the highlight reflects the stored choice.
        ProxyConfig.loadFromDefaultSharedPreferences(activity);

        // Only the active panel gets the focused background here; the other keeps whatever
        // background the layout gives it.
        if (ProxyConfig.Instance.globalMode) {
            binding.layoutGlobal.setBackgroundResource(R.drawable.round_green_stroke_button_focused);
            binding.layoutG.setVisibility(View.VISIBLE);
            binding.layoutI.setVisibility(View.GONE);
        } else {
            binding.layoutIntelligent.setBackgroundResource(R.drawable.round_green_stroke_button_focused);
            binding.layoutG.setVisibility(View.GONE);
            binding.layoutI.setVisibility(View.VISIBLE);
        }

        binding.imgBack.setOnClickListener(v -> ProxyModelActivity.this.finish());
        // The two panel listeners differ only in the mode value and which panel is highlighted, so
        // a change to one usually needs the same change in the other.
        binding.layoutGlobal.setOnClickListener(v -> {
            binding.layoutGlobal.setBackgroundResource(R.drawable.round_green_stroke_button_focused);
            binding.layoutIntelligent.setBackgroundResource(R.drawable.round_green_stroke_button_default);
            binding.layoutG.setVisibility(View.VISIBLE);
            binding.layoutI.setVisibility(View.GONE);
            ProxyConfig.Instance.globalMode = true;
            // Saved before the running check, so the new mode persists even when no VPN is active
            // and no restart follows.
            ProxyConfig.Instance.saveToDefaultSharedPreferences(activity);
            if (application.getStartState() == 2) {
                // VPN is running: show a hint and restart it with the new mode
                loadingDialog = Utils.getLoadingDialog(activity);
                application.showInfoDialog(loadingDialog, false, getString(R.string.vpn_node_turn_exit), null, false);

                // From here on, VpnConfig and ProxyConfig hold the same mode.
                VpnConfig.Instance().globalMode = ProxyConfig.Instance.globalMode;
                Intent intent = new Intent(activity, LocalVpnService.class);
                startService(intent.setAction("stop_vpn_delay"));

                // prepare returns null when consent is already granted; the result handler is then
                // called directly with request code 0 and RESULT_OK, with no system dialog.
                Intent mStartingIntent = VpnService.prepare(activity);
                if (mStartingIntent == null) {
                    onActivityResult(0, RESULT_OK, null);
                } else {
                    try {
                        // Request code 0 is the only one onActivityResult acts on.
                        startActivityForResult(mStartingIntent, 0);
                    } catch (ActivityNotFoundException ignored) {
                        // Shouldn't happen, but just in case.
                        onActivityResult(0, RESULT_CANCELED, null);
                    }
                }
            }
        });

        binding.layoutIntelligent.setOnClickListener(v -> {
            binding.layoutIntelligent.setBackgroundResource(R.drawable.round_green_stroke_button_focused);
            binding.layoutGlobal.setBackgroundResource(R.drawable.round_green_stroke_button_default);
            binding.layoutG.setVisibility(View.GONE);
            binding.layoutI.setVisibility(View.VISIBLE);
            ProxyConfig.Instance.globalMode = false;
            ProxyConfig.Instance.saveToDefaultSharedPreferences(activity);
            if (application.getStartState() == 2) {
                // VPN is running: show a hint and restart it with the new mode
                loadingDialog = Utils.getLoadingDialog(activity);
                application.showInfoDialog(loadingDialog, false, getString(R.string.vpn_node_turn_exit), null, false);

                VpnConfig.Instance().globalMode = ProxyConfig.Instance.globalMode;
                Intent intent = new Intent(activity, LocalVpnService.class);
                startService(intent.setAction("stop_vpn_delay"));

                Intent mStartingIntent = VpnService.prepare(activity);
                if (mStartingIntent == null) {
                    onActivityResult(0, RESULT_OK, null);
                } else {
                    try {
                        startActivityForResult(mStartingIntent, 0);
                    } catch (ActivityNotFoundException ignored) {
                        // Shouldn't happen, but just in case.
                        onActivityResult(0, RESULT_CANCELED, null);
                    }
                }
            }
        });

        LineEntity currentLineEntity =  application.currentLineEntity;
        if(currentLineEntity != null) {
            // Type 1 is the only line type that shows the app-settings icon; with no current line,
            // the layout's default texts and icon stay.
            if(1 == currentLineEntity.type) {
                binding.tvGlobalDesc.setText(getString(R.string.global_model_desc));
                binding.tvIntelligentDesc.setText(getString(R.string.intelligent_model_desc));
                binding.imgAppSet.setVisibility(View.VISIBLE);
            } else {
                // App settings are hidden for this line type
                binding.tvGlobalDesc.setText(R.string.global_model_desc_turn);
                binding.tvIntelligentDesc.setText(R.string.intelligent_model_desc_turn);
                binding.imgAppSet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * VPN allowed (request code 0): hands RESULT_OK back to MainActivity with the chosen mode, and
     * MainActivity reconnects under request code 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (0 == requestCode && RESULT_OK == resultCode) {
            (ProxyConfig.Instance.globalMode ? new ProxyModeGlobalListener(this) : new ProxyModeDirectListener(this)).onClick(binding.getRoot());
        } else if (0 == requestCode) {
            // Consent refused: the switching dialog closes and the refusal goes back to the main screen.
            loadingDialog.dismiss();
            // RESULT_CANCELED tells the caller the switch did not reconnect, while the newly saved
            // mode stays in preferences.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
