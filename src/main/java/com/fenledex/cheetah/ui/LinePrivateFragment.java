/*
 * Shows the user's private lines and lets them renew a selection. loadLines asks AlcedoService on
 * the shared executor and posts the returned Message to handler. On code 12 the handler points the
 * adapter at the application's privateLineDataEntity list; on codes 13 to 15 it shows an error.
 * The adapter's selectMap holds the checked lines, and the renew button passes a copy of them to
 * showRenewDialog. That method builds one BuyEntity and hands the joined ids and the line count to
 * ChoosePayActivity.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenledex.cheetah.adapter.LinePrivateListAdapter;
import com.fenledex.cheetah.databinding.FragmentLinePrivateBinding;
import com.fenledex.cheetah.databinding.FragmentLinePrivateRenewBinding;
import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.justsoso.faster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's private lines (nodeAlone_list), with pull-to-refresh and renewal of the checked lines
 * or of one line (its expiry area).
 */
public class LinePrivateFragment extends BaseFragment implements LinePrivateListAdapter.Listener {
    public FragmentLinePrivateBinding binding;
    public LinePrivateListAdapter linePrivateListAdapter;

    /**
     * Bound to the main looper, so it can touch the views that the background load cannot.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Ignores messages that arrive after the fragment is detached, when context and
            // binding may no longer be usable. Messages that the activity's superHandleMessage
            // consumes also stop here.
            if (!isAdded() || activity.superHandleMessage(msg)) {
                return;
            }
            // Ends the spinner for every code that reaches this point, success or error.
            binding.swipeLinePrivate.setRefreshing(false);
            switch (msg.what) {
                case 12:
                    // The adapter reads the list straight from the application's shared data, not
                    // from a copy.
                    linePrivateListAdapter.lineEntityList = application.privateLineDataEntity == null
                            ? null : application.privateLineDataEntity.lineEntityList;
                    // Old selections are dropped because they refer to lines of the previous list.
                    linePrivateListAdapter.selectMap.clear();
                    linePrivateListAdapter.notifyDataSetChanged();
                    break;
                case 13:
                    Toast.makeText(context, getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                    break;
                case 14:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 15:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_line_private, container, false);
        linePrivateListAdapter = new LinePrivateListAdapter(activity, null);
        linePrivateListAdapter.listener = this;
        binding.recyclerLinePrivate.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerLinePrivate.setAdapter(linePrivateListAdapter);
        binding.swipeLinePrivate.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        // Pull-to-refresh repeats the same load as the first display.
        binding.swipeLinePrivate.setOnRefreshListener(this::loadLines);
        // The selected lines are copied into a new list, so later changes to selectMap do not
        // change what the dialog renews.
        binding.btnRenew.setOnClickListener(v -> showRenewDialog(new ArrayList<>(linePrivateListAdapter.selectMap.values())));
        loadLines();
        return binding.getRoot();
    }

    public final void loadLines() {
        // The handler turns the spinner off again when a result message arrives.
        binding.swipeLinePrivate.setRefreshing(true);
        application.executorService.execute(() -> {
            AlcedoService alcedoService = application.alcedoService;
            // With no bound service, no request is made and no message is sent.
            if (alcedoService != null) {
                // getLineAloneList runs on the executor thread, and its returned Message is
                // delivered to handler on the main thread.
                handler.sendMessage(alcedoService.getLineAloneList());
            }
        });
    }

    /**
     * Renew dialog: the chosen duration renews all given lines in one order (aloneid is their ids,
     * comma separated).
     */
    public final void showRenewDialog(List<LineEntity> lines) {
        // With nothing checked, only a hint is shown and no dialog opens.
        if (lines.isEmpty()) {
            Toast.makeText(context, getString(R.string.screens_renew_select), Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (LineEntity line : lines) {
            ids.add(String.valueOf(line.id));
            names.add(line.name);
        }
        Dialog dialog = new Dialog(activity);
        // Inflated with no parent because the view becomes the dialog's content.
        FragmentLinePrivateRenewBinding renewBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_line_private_renew, null, false);
        renewBinding.tvRenewLines.setText(TextUtils.join("\n", names));
        renewBinding.btnRenewCancel.setOnClickListener(v -> dialog.dismiss());
        renewBinding.btnRenewConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            BuyEntity buyEntity = new BuyEntity();
            buyEntity.name = getString(R.string.screens_renew) + " " + TextUtils.join(",", names);
            buyEntity.day = LinePrivateBuyFragment.checkedDays(renewBinding.rgBuyDays);
            // For renewal the ids go in and the area is null. The count is the number of lines, 2
            // in the example above.
            ChoosePayActivity.buy(this, TextUtils.join(",", ids), null, lines.size(), buyEntity);
        });
        dialog.setContentView(renewBinding.getRoot());
        dialog.show();
    }
}
