/*
 * Handles a tap on a line row by checking the line's canConnect code and then its load. A code of
 * 0 offers payment and -1 offers account completion, both in a dialog showing the line's own tip.
 * A load of 100 or more shows a full-line toast. Otherwise the line becomes the application's
 * current line and the activity finishes with RESULT_OK.
 */
package com.fenledex.cheetah.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.entity.LineEntity;
import com.justsoso.faster.R;

public final class LineListAdapterItemClickListener implements View.OnClickListener {
    public final LineListAdapter adapter;
    public final LineEntity entity;

    public LineListAdapterItemClickListener(LineListAdapter lineListAdapter, LineEntity lineEntity) {
        this.adapter = lineListAdapter;
        this.entity = lineEntity;
    }

    @Override
    public final void onClick(View view) {
        int canConnect = entity.canConnect;
        // Both dialogs show canNotConnectTip and share the dismiss-only negative button; only the
        // positive button differs, and here it opens the pay screen.
        if (canConnect == 0) {
            DialogOkCancel.Builder builder = new DialogOkCancel.Builder(view.getContext());
            builder.setTitle(R.string.sweet_tip);
            builder.content = entity.canNotConnectTip;
            builder.setPositiveButton(R.string.to_pay, new LineListAdapterToPayListener(adapter));
            builder.setNegativeButton(R.string.i_know, LineListAdapterDismissListener.INSTANCE);
            builder.create().show();
        } else if (-1 == canConnect) {
            DialogOkCancel.Builder builder = new DialogOkCancel.Builder(view.getContext());
            builder.setTitle(R.string.sweet_tip);
            builder.content = entity.canNotConnectTip;
            builder.setPositiveButton(R.string.perfect_immediately, new LineListAdapter.RegisterBindClickListener(adapter));
            builder.setNegativeButton(R.string.i_know, LineListAdapterDismissListener.INSTANCE);
            builder.create().show();
        } else if (entity.load >= 100) {
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.line_full), Toast.LENGTH_SHORT).show();
        } else {
            // Only RESULT_OK is set, with no data intent, so the chosen line travels through
            // application.currentLineEntity.
            adapter.application.currentLineEntity = entity;
            adapter.activity.setResult(Activity.RESULT_OK);
            adapter.activity.finish();
        }
    }
}
