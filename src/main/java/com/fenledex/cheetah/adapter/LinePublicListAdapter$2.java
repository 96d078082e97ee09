package com.fenledex.cheetah.adapter;

/**
 * Negative button: only dismisses, as LineListAdapter$2.
 */
public class LinePublicListAdapter$2 extends LineListAdapter$2 {
    public LinePublicListAdapter$2(LinePublicListAdapter adapter) {
        super(adapter);
    }
}
