/*
 * Lets the user order new private lines in one area. The area id comes from the fragment
 * arguments, and its display name is looked up in the application's private line data. The buy
 * button checks the typed number and the checked duration, then hands a BuyEntity to
 * ChoosePayActivity. checkedDays is shared with the renew dialog in LinePrivateFragment, which
 * reads durations in the same way.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.fenledex.cheetah.databinding.FragmentLinePrivateBuyBinding;
import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.entity.TagEntity;
import com.justsoso.faster.R;

/**
 * Buys new private lines in one area: duration and number, then the order (proid = area id) and
 * the pay screen.
 */
public class LinePrivateBuyFragment extends BaseFragment {
    public FragmentLinePrivateBuyBinding binding;
    public int areaId;

    public LinePrivateBuyFragment() {
    }

    /**
     * Stores the id in the arguments rather than in a field, so it survives the fragment being
     * recreated through the empty constructor.
     */
    public LinePrivateBuyFragment(int areaId) {
        Bundle bundle = new Bundle();
        bundle.putInt("areaId", areaId);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_line_private_buy, container, false);
        // With no arguments the id falls back to 0.
        areaId = getArguments() == null ? 0 : getArguments().getInt("areaId");
        // The bare id is shown when no tag matches or the data is not loaded. The loop does not
        // stop at a match, so when several tags share the id, the last tag's name wins.
        String areaName = String.valueOf(areaId);
        if (application.privateLineDataEntity != null && application.privateLineDataEntity.tagEntityList != null) {
            for (TagEntity tagEntity : application.privateLineDataEntity.tagEntityList) {
                if (tagEntity.getId() == areaId) {
                    areaName = tagEntity.getName();
                }
            }
        }
        binding.tvBuyArea.setText(areaName);
        // A final copy is needed because areaName is reassigned above, and the lambda can only
        // capture an effectively final variable.
        String name = areaName;
        binding.btnBuy.setOnClickListener(v -> {
            String numText = binding.etBuyNum.getText().toString().trim();
            // Empty or non-digit text counts as 0 and is rejected below. For example, "3" orders
            // three lines, while "" or "-2" shows the error.
            int num = TextUtils.isDigitsOnly(numText) && !numText.isEmpty() ? Integer.parseInt(numText) : 0;
            if (num < 1) {
                binding.etBuyNum.setError(getString(R.string.screens_buy_num_error));
                return;
            }
            BuyEntity buyEntity = new BuyEntity();
            buyEntity.name = name + " " + getString(R.string.screens_private_line) + " x" + num;
            buyEntity.day = checkedDays(binding.rgBuyDays);
            // The ids argument is null for a new purchase and the area id is passed; renewal in
            // LinePrivateFragment does the reverse.
            ChoosePayActivity.buy(this, null, String.valueOf(areaId), num, buyEntity);
        });
        return binding.getRoot();
    }

    /**
     * The duration of the checked button; each button's tag holds its number of days.
     */
    public static int checkedDays(RadioGroup radioGroup) {
        // When no button is checked, the id is -1, findViewById finds nothing, and the first
        // child's tag is used. Every tag must parse as an int, or parseInt throws.
        View checked = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        return Integer.parseInt(String.valueOf((checked != null ? checked : radioGroup.getChildAt(0)).getTag()));
    }
}
