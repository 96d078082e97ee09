package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Message;

import com.fenledex.cheetah.service.AlcedoService;

/**
 * Reloads the line list and then the loads of the fragment's tag (LineListFragmentLoadTask), so the
 * fragment's handler gets code 60 with fresh lines. A failed line list is posted with the
 * fragment's codes: 61 server message, 62 data format, 63 access.
 */
public class LineListLoadTask implements Runnable {
    public final Dialog dialog;
    public final LineListFragment fragment;

    public LineListLoadTask(Dialog dialog, LineListFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AlcedoService alcedoService = fragment.application.alcedoService;
        if (alcedoService != null) {
            Message msg = alcedoService.getLineList();
            if (12 == msg.what) {
                // The lines are updated; the load for this tab is fetched next.
                new LineListFragmentLoadTask(fragment, dialog).run();
                return;
            }
            if (-1 == msg.what) {
                fragment.activity.runOnUiThread(() -> fragment.activity.superHandleMessage(msg));
            } else {
                msg.what = 13 == msg.what ? 61 : 14 == msg.what ? 62 : 63;
                fragment.handler.sendMessage(msg);
            }
        }
        fragment.activity.runOnUiThread(new LineListFragmentDismissTask(dialog));
    }
}
