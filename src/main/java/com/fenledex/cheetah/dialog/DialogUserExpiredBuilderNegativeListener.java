/*
 * Forwards a click to the builder's negative callback with the dialog and -2, which equals
 * DialogInterface.BUTTON_NEGATIVE. The callback is read at click time and must be non-null then.
 */
package com.fenledex.cheetah.dialog;

import android.view.View;

public class DialogUserExpiredBuilderNegativeListener implements View.OnClickListener {
  public final DialogUserExpiredBuilder builder;
  public final DialogUserExpired dialog;

  public DialogUserExpiredBuilderNegativeListener(DialogUserExpiredBuilder pBuilder, DialogUserExpired paramDialog) {
    builder = pBuilder;
    dialog = paramDialog;
  }

  public void onClick(View paramView) {
    builder.negativeButtonClickListener.onClick(dialog, -2);
  }
}
