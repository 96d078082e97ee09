/*
 * Fragment base that takes its host screen, context and application from the host BaseActivity in
 * onCreate. The cast requires a BaseActivity host whose own onCreate has already set its
 * application field.
 */
package com.fenledex.cheetah.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenledex.cheetah.MainApplication;

public class BaseFragment extends Fragment {
    public BaseActivity activity;
    public MainApplication application;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) this.getActivity();
        context = this.getContext();
        if (application == null) {
            application = activity.application;
        }
    }

}
