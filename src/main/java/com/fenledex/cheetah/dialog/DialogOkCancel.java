/*
 * Builds a custom confirm dialog with up to two buttons. The nested Builder collects the title,
 * content, button labels, click callbacks and a cancelable flag through chained setters, each of
 * which returns the builder. create() then inflates the dialog layout, fills its views from those
 * fields and returns the dialog. The fields are read only inside create(), so setters called
 * afterwards do not change a dialog already built. Callbacks receive the dialog and
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, and nothing here dismisses the dialog for
 * them.
 */
package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.justsoso.faster.R;

public class DialogOkCancel extends Dialog {

    public DialogOkCancel(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public Context context;
        public String title;
        public String negativeButtonText;
        public String positiveButtonText;
        public String content;
        public OnClickListener positiveButtonClickListener;
        public OnClickListener negativeButtonClickListener;
        /**
         * Defaults to true, so the dialog can be cancelled unless setCancelAble(false) is called
         * before create().
         */
        public boolean cancelAble = true;

        public Builder(Context context) {
            this.context = context;
        }

        public DialogOkCancel create() {
            DialogOkCancel dialog = new DialogOkCancel(context, R.style.ok_cancel_dialog);
            // Inflated with a null parent, so the root view's own layout params are dropped; the
            // next line supplies full width and content-fitting height instead.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_ok_cancel, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout layoutButton = (LinearLayout) layout.findViewById(R.id.layout_btn);
            ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_down);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            // A null label hides the button with GONE, so it takes no space. A label with a null
            // callback shows a button that this code leaves without a click handler.
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.btn_ok))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.btn_ok))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Invokes the caller's callback with this dialog; dismissing
                                    // the dialog is left to that callback.
                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.btn_ok).setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.btn_cancel))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.btn_cancel))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            }
            // Null content keeps whatever text the layout defines.
            if (content != null) {
                ((TextView) layout.findViewById(R.id.tv_content)).setText(content);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelAble);
            return dialog;
        }

        public Builder setTitle(int titleId) {
            // getText returns a CharSequence, so the cast needs the resource to be plain text;
            // styled text comes back as a non-String and the cast throws.
            this.title = (String) context.getText(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(int message) {
            // Same plain-text rule as setTitle(int).
            this.content = (String) context.getText(message);
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Resolves the label from resources at call time, with the same String cast rule as
         * setTitle(int).
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text,
                                         OnClickListener listener) {
            positiveButtonText = text;
            positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text,
                                         OnClickListener listener) {
            negativeButtonText = text;
            negativeButtonClickListener = listener;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

    }
}
