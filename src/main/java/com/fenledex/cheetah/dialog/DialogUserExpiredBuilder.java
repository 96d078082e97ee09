/*
 * Holds the settings for a user-expired dialog: its texts, context and two click callbacks, which
 * the button listener classes read when a button is clicked.
 */
package com.fenledex.cheetah.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class DialogUserExpiredBuilder {
  public String title;
  public String content;
  public String positiveButtonText;
  public String negativeButtonText;
  public Context context;
  public DialogInterface.OnClickListener positiveButtonClickListener;
  public DialogInterface.OnClickListener negativeButtonClickListener;

  public DialogUserExpiredBuilder(Context paramContext) {
    context = paramContext;
  }
}
