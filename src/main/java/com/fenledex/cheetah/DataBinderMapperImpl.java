/*
 * Turns a layout resource id and its inflated root view into the matching generated binding
 * object. A static SparseIntArray first maps each of fourteen layout ids to a small index from 1
 * to 14. The single-view getDataBinder then switches on that index and checks the root view's tag
 * against one exact string before constructing the binding. The array overload never builds a
 * binding and only rejects an untagged first view. collectDependencies hands back one further
 * mapper for the data binding framework to consult alongside this one.
 */
package com.fenledex.cheetah;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenledex.cheetah.databinding.ActivityCheckInBindingImpl;
import com.fenledex.cheetah.databinding.ActivityComputerBindingImpl;
import com.fenledex.cheetah.databinding.ActivityGuideBindingImpl;
import com.fenledex.cheetah.databinding.ActivityMainBindingImpl;
import com.fenledex.cheetah.databinding.ActivityProxyModelBindingImpl;
import com.fenledex.cheetah.databinding.ActivityShare2BindingImpl;
import com.fenledex.cheetah.databinding.ActivityShare4BindingImpl;
import com.fenledex.cheetah.databinding.ActivityShareBenefitsBindingImpl;
import com.fenledex.cheetah.databinding.DialogShareRuleBindingImpl;
import com.fenledex.cheetah.databinding.FragmentLinePrivateBindingImpl;
import com.fenledex.cheetah.databinding.FragmentLinePrivateBuyBindingImpl;
import com.fenledex.cheetah.databinding.FragmentLinePrivateRenewBindingImpl;
import com.fenledex.cheetah.databinding.ItemPromoteIncomeBindingImpl;
import com.fenledex.cheetah.databinding.ListItemShareMytgsBindingImpl;
import com.justsoso.faster.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 has to mean "layout not handled here",
     * which is why the stored indexes start at 1; the capacity of 14 matches the fourteen entries
     * put below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        // The static block runs when the class is initialised, so the table is full before any
        // getDataBinder call can read it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_in, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_computer, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_proxy_model, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share2, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share4, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_benefits, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_rule, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_line_private, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_line_private_buy, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_line_private_renew, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_promote_income, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_share_mytgs, 14);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id that is not in the table gives 0, skips the whole block and falls through to
        // the null return at the end.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is required: a known layout on an untagged view throws RuntimeException
            // rather than returning null.
            Object tag = view.getTag();
            if (tag != null) {
                // Every index stored in the table has a case here, so a known layout either
                // returns a binding or throws.
                switch (localizedLayoutId) {
                    case 1:
                        // The tag must equal the exact string, including the "_0" suffix. For
                        // example, the activity_guide layout id maps to 3, and case 3 accepts only
                        // the tag "layout/activity_guide_0"; any other tag throws
                        // IllegalArgumentException naming the layout and the tag received.
                        if ("layout/activity_check_in_0".equals(tag)) {
                            return new ActivityCheckInBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_check_in is invalid. Received: " + tag);
                    case 2:
                        if ("layout/activity_computer_0".equals(tag)) {
                            return new ActivityComputerBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_computer is invalid. Received: " + tag);
                    case 3:
                        if ("layout/activity_guide_0".equals(tag)) {
                            return new ActivityGuideBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
                    case 4:
                        if ("layout/activity_main_0".equals(tag)) {
                            return new ActivityMainBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                    case 5:
                        if ("layout/activity_proxy_model_0".equals(tag)) {
                            return new ActivityProxyModelBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_proxy_model is invalid. Received: " + tag);
                    case 6:
                        if ("layout/activity_share2_0".equals(tag)) {
                            return new ActivityShare2BindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_share2 is invalid. Received: " + tag);
                    case 7:
                        if ("layout/activity_share4_0".equals(tag)) {
                            return new ActivityShare4BindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_share4 is invalid. Received: " + tag);
                    case 8:
                        if ("layout/activity_share_benefits_0".equals(tag)) {
                            return new ActivityShareBenefitsBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_share_benefits is invalid. Received: " + tag);
                    case 9:
                        if ("layout/dialog_share_rule_0".equals(tag)) {
                            return new DialogShareRuleBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_share_rule is invalid. Received: " + tag);
                    case 10:
                        if ("layout/fragment_line_private_0".equals(tag)) {
                            return new FragmentLinePrivateBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_line_private is invalid. Received: " + tag);
                    case 11:
                        if ("layout/fragment_line_private_buy_0".equals(tag)) {
                            return new FragmentLinePrivateBuyBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_line_private_buy is invalid. Received: " + tag);
                    case 12:
                        if ("layout/fragment_line_private_renew_0".equals(tag)) {
                            return new FragmentLinePrivateRenewBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_line_private_renew is invalid. Received: " + tag);
                    case 13:
                        if ("layout/item_promote_income_0".equals(tag)) {
                            return new ItemPromoteIncomeBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_promote_income is invalid. Received: " + tag);
                    case 14:
                        if ("layout/list_item_share_mytgs_0".equals(tag)) {
                            return new ListItemShareMytgsBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_share_mytgs is invalid. Received: " + tag);
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached only when the layout id was not in the table, so null tells the caller this
        // mapper does not handle that layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The array overload never constructs a binding. It throws only when the array is
        // non-empty, the layout is in the table and the first view has no tag; a null array, an
        // empty array, an unknown layout or a tagged first view all return null.
        if (views != null) {
            if ((views.length != 0) && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns a one-element list holding the mapper from
     * androidx.databinding.library.baseAdapters, so that mapper is consulted as well as this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
