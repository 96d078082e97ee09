package com.fenledex.cheetah.adapter;

import android.content.DialogInterface;

/**
 * "I know" button: only closes the dialog; stateless, so one INSTANCE is shared.
 */
public final class _$$Lambda$LinePublicListAdapter$H56rDzXkyIn_FALKjbfpwTY06Xk implements DialogInterface.OnClickListener {
    public static final _$$Lambda$LinePublicListAdapter$H56rDzXkyIn_FALKjbfpwTY06Xk INSTANCE = new _$$Lambda$LinePublicListAdapter$H56rDzXkyIn_FALKjbfpwTY06Xk();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
