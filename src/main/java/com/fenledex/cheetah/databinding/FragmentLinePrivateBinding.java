/*
 * Keeps the swipe layout, recycler and renew button of the private line screen in final fields,
 * set once by the constructor from views that a subclass finds under the root. The count n goes to
 * ViewDataBinding unchanged, and no view is looked up here.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of layout fragment_line_private (data binding), found by id.
 */
public abstract class FragmentLinePrivateBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeLinePrivate;
    public final RecyclerView recyclerLinePrivate;
    public final Button btnRenew;

    protected FragmentLinePrivateBinding(Object c, View root, int n, SwipeRefreshLayout swipeLinePrivate, RecyclerView recyclerLinePrivate, Button btnRenew) {
        super(c, root, n);
        this.swipeLinePrivate = swipeLinePrivate;
        this.recyclerLinePrivate = recyclerLinePrivate;
        this.btnRenew = btnRenew;
    }
}
