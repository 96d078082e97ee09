/*
 * Shows a cancelable share dialog built from the dialog_send_to_telegram layout over the adapter's
 * activity, styled with share_dialog and animated with reward_dialog_anim. The adapter supplies
 * only the activity, and each tap builds a new dialog.
 */
package com.fenledex.cheetah.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.justsoso.faster.R;

public final class LinePrivateListAdapterShareClickListener implements View.OnClickListener {
    public final LinePrivateListAdapter adapter;

    public LinePrivateListAdapterShareClickListener(LinePrivateListAdapter linePrivateListAdapter) {
        this.adapter = linePrivateListAdapter;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = adapter.activity;
        Dialog dialog = new Dialog(activity, R.style.share_dialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_send_to_telegram, null);
        // The layout is inflated with no parent, so the wrap-content params given here are the
        // ones the dialog uses for this view.
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView ivQrcode = (ImageView) contentView.findViewById(R.id.iv_qrcode);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        // The animation style is set once the dialog is shown; assigning the window's own
        // attributes back makes the shown window apply its current layout parameters.
        window.setWindowAnimations(R.style.reward_dialog_anim);
        window.setAttributes(window.getAttributes());
    }
}
