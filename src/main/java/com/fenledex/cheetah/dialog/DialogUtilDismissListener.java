/*
 * Click handler that dismisses the dialog given at construction whenever its view is clicked.
 */
package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.view.View;

public class DialogUtilDismissListener implements View.OnClickListener {
  public final Dialog dialog;

  public DialogUtilDismissListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public void onClick(View view) {
    dialog.dismiss();
  }
}
