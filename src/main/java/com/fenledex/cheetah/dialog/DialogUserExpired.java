/*
 * Plain Dialog subclass that only passes the context and theme resource to Dialog.
 */
package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.content.Context;

public class DialogUserExpired extends Dialog {

  public DialogUserExpired(Context context, int themeResId) {
    super(context, themeResId);
  }
}
