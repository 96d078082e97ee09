/*
 * Handles a tap on a public line row. A line with a nonzero canConnect goes through the same -1,
 * full-load and select checks as the plain line list, but only while the user's exptimes is at
 * least 1. Any other tap shows a pay dialog. When the line gives no tip, that dialog falls back to
 * a VIP-expired or trial-expired message chosen by the user's groupID.
 */
package com.fenledex.cheetah.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.entity.LineEntity;
import com.justsoso.faster.R;

public final class LinePublicListAdapterItemClickListener implements View.OnClickListener {
    public final LinePublicListAdapter adapter;
    public final LineEntity entity;

    public LinePublicListAdapterItemClickListener(LinePublicListAdapter linePublicListAdapter, LineEntity lineEntity) {
        this.adapter = linePublicListAdapter;
        this.entity = lineEntity;
    }

    @Override
    public final void onClick(View view) {
        int canConnect = entity.canConnect;
        if (canConnect != 0) {
            MainApplication application = adapter.application;
            // An exptimes below 1, for example 0, sends even a connectable line down to the pay
            // dialog below.
            if (application.userEntity.exptimes >= 1L) {
                // Each early return keeps the pay dialog at the end from also being shown.
                if (-1 == canConnect) {
                    DialogOkCancel.Builder builder = new DialogOkCancel.Builder(view.getContext());
                    builder.setTitle(R.string.sweet_tip);
                    builder.content = entity.canNotConnectTip;
                    builder.setPositiveButton(R.string.perfect_immediately, new LineListAdapter.RegisterBindClickListener(adapter));
                    builder.setNegativeButton(R.string.i_know, LineListAdapterDismissListener.INSTANCE);
                    builder.create().show();
                    return;
                }
                // A load of 100 or more counts as full; 99 still lets the line be chosen.
                if (entity.load >= 100) {
                    Toast.makeText(view.getContext(), view.getContext().getString(R.string.line_full), Toast.LENGTH_SHORT).show();
                    return;
                }
                // As in the plain line list, the selection goes back through
                // application.currentLineEntity with a bare RESULT_OK.
                application.currentLineEntity = entity;
                adapter.activity.setResult(Activity.RESULT_OK);
                adapter.activity.finish();
                return;
            }
        }
        // line not connectable or membership expired: offer to pay
        DialogOkCancel.Builder builder = new DialogOkCancel.Builder(view.getContext());
        builder.setTitle(R.string.sweet_tip);
        // A tip made only of whitespace counts as empty; canNotConnectTip must be non-null, or
        // trim() throws.
        if (entity.canNotConnectTip.trim().isEmpty()) {
            // A groupID above 2 picks the VIP-expired text, and 2 or less picks the trial-expired
            // text; for example, groupID 3 gives vip_is_over_time.
            if (adapter.application.userEntity.groupID > 2) {
                builder.content = adapter.activity.getString(R.string.vip_is_over_time);
            } else {
                builder.content = adapter.activity.getString(R.string.trial_is_over_time);
            }
        } else {
            builder.content = entity.canNotConnectTip;
        }
        builder.setPositiveButton(R.string.to_pay, new LineListAdapterToPayListener(adapter));
        builder.setNegativeButton(R.string.i_know, LineListAdapterDismissListener.INSTANCE);
        builder.create().show();
    }
}
