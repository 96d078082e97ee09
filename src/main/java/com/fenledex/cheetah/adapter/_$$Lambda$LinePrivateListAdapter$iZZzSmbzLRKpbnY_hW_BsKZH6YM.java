package com.fenledex.cheetah.adapter;

import android.view.View;

/**
 * Share button of a row: opens the send-to-Telegram dialog.
 */
public final class _$$Lambda$LinePrivateListAdapter$iZZzSmbzLRKpbnY_hW_BsKZH6YM implements View.OnClickListener {
    public final LinePrivateListAdapter adapter;

    public _$$Lambda$LinePrivateListAdapter$iZZzSmbzLRKpbnY_hW_BsKZH6YM(LinePrivateListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        new LinePrivateListAdapterShareClickListener(adapter).onClick(view);
    }
}
