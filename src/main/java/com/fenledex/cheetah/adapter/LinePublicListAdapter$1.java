package com.fenledex.cheetah.adapter;

/**
 * Positive button of the "perfect info" dialog: opens RegisterBindActivity, as LineListAdapter$1.
 */
public class LinePublicListAdapter$1 extends LineListAdapter$1 {
    public LinePublicListAdapter$1(LinePublicListAdapter adapter) {
        super(adapter);
    }
}
