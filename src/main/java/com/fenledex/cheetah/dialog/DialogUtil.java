/*
 * Builds dialogs from a Context. The loading dialog comes straight from Utils, while the rule
 * dialog inflates its binding, gives its button a listener that holds the dialog, and sets the
 * content view before showing it.
 */
package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.databinding.DialogShareRuleBinding;
import com.justsoso.faster.R;

/**
 * Dialogs of the promotion screens.
 */
public class DialogUtil {

    public static Dialog getLoadingDialog(Context context) {
        return Utils.getLoadingDialog(context);
    }

    /**
     * Shows the share rules (dialog_share_rule); its button closes the dialog.
     */
    public static void showShareRuleDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // Inflated with no parent and not attached, so setContentView below is what places the
        // view in the dialog.
        DialogShareRuleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_share_rule, null, false);
        binding.btnRuleOk.setOnClickListener(new DialogUtilDismissListener(dialog));
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }
}
