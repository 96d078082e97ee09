/*
 * Forwards a click to the builder's positive callback with the dialog and -1, which equals
 * DialogInterface.BUTTON_POSITIVE. The callback is read at click time and must be non-null then.
 */
package com.fenledex.cheetah.dialog;

import android.view.View;

public class DialogUserExpiredBuilderPositiveListener implements View.OnClickListener {
  public final DialogUserExpiredBuilder builder;
  public final DialogUserExpired dialog;

  public DialogUserExpiredBuilderPositiveListener(DialogUserExpiredBuilder pBuilder, DialogUserExpired paramDialog) {
    builder = pBuilder;
    dialog = paramDialog;
  }

  public void onClick(View paramView) {
    builder.positiveButtonClickListener.onClick(dialog, -1);
  }
}
