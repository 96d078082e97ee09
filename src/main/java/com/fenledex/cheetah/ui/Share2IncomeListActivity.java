/*
 * Daily promotion income list. loadIncome shows the refresh spinner and runs
 * Share2IncomeListActivityLoad on the executor. Its result arrives on handler, where code 168
 * takes application.tgflBaobiaoEntityList into incomeList and redraws, and codes 169 to 171 show
 * errors. The anonymous adapter reads incomeList on every bind and count, so a reload only needs
 * to replace that field and notify the adapter.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.databinding.ItemPromoteIncomeBinding;
import com.fenledex.cheetah.entity.TgflBaobiaoEntity;
import com.justsoso.faster.R;

import java.util.List;

/**
 * Promotion income per day (tgfl baobiao): date, recharge and income, with pull-to-refresh.
 */
public class Share2IncomeListActivity extends BaseActivity {
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * Null until the first successful load; the adapter then reports zero rows.
     */
    public List<TgflBaobiaoEntity> incomeList;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes that BaseActivity's superHandleMessage handles stop here.
            if (superHandleMessage(msg)) {
                return;
            }
            String msgData = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 168: // income list loaded
                    // An answer without a list keeps the rows already shown.
                    if (application.tgflBaobiaoEntityList != null) {
                        incomeList = application.tgflBaobiaoEntityList;
                        // Redraws every row, since the whole list is replaced rather than edited.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    break;
                case 169:
                    Toast.makeText(activity, msgData, Toast.LENGTH_SHORT).show();
                    break;
                case 170:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 171:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share2_income_list);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        swipeRefreshLayout = findViewById(R.id.swipe_share);
        recyclerView = findViewById(R.id.recycler_share);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<IncomeViewHolder>() {
            @Override
            public IncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated against the parent for its layout params but not attached, because
                // RecyclerView attaches rows itself.
                return new IncomeViewHolder(DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_promote_income, parent, false));
            }

            @Override
            public void onBindViewHolder(IncomeViewHolder holder, int position) {
                ItemPromoteIncomeBinding itemBinding = holder.binding;
                // position is always below getItemCount, which is nonzero only once incomeList is
                // set, so the list is not null here.
                TgflBaobiaoEntity entity = incomeList.get(position);
                itemBinding.tvIncomeDate.setText(entity.date);
                itemBinding.tvIncomeRecharge.setText(entity.rechargeNum);
                itemBinding.tvIncome.setText(entity.income);
            }

            @Override
            public int getItemCount() {
                // A null list gives zero rows, so the adapter can be set before any data arrives.
                return incomeList == null ? 0 : incomeList.size();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this::loadIncome);
        // Called last, after swipeRefreshLayout and the adapter are set, because loadIncome uses
        // the spinner and the handler redraws through the adapter.
        loadIncome();
    }

    /**
     * Keeps the row's binding, so onBindViewHolder fills the views without looking them up.
     */
    public static class IncomeViewHolder extends RecyclerView.ViewHolder {
        public final ItemPromoteIncomeBinding binding;

        public IncomeViewHolder(ItemPromoteIncomeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public final void loadIncome() {
        // The spinner shows while the load runs on the executor.
        swipeRefreshLayout.setRefreshing(true);
        application.executorService.execute(new Share2IncomeListActivityLoad(this));
    }
}
